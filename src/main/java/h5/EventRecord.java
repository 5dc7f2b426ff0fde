package h5;

/**
 * One row of USER_EVENT: a user event of the payment session sessionId, with its metadata (the
 * network type) and params as JSON.
 */
public class EventRecord {
    public final String id;
    public final String name;
    public final String sessionId;
    public final String metadata;
    public final String params;
    public final long createdAt;

    public EventRecord(String id, String name, String sessionId, String metadata, String params, long createdAt) {
        this.id = id;
        this.name = name;
        this.sessionId = sessionId;
        this.metadata = metadata;
        this.params = params;
        this.createdAt = createdAt;
    }
}
