package h5;

import java.util.List;

/**
 * One row of PAYMENT_EVENT (the payment session id is its _id), with the user events recorded
 * for it when read back.
 */
public class PaymentEventRecord {
    public final String sessionId;
    public final String requestId;
    public final String environment;
    public final String releaseVersion;
    public final String sdkVersion;
    public final String source;
    public final long createdAt;
    public final String contexts;
    public final List<EventRecord> events;

    public PaymentEventRecord(String sessionId, String requestId, String environment, String releaseVersion,
                              String sdkVersion, String source, long createdAt, String contexts,
                              List<EventRecord> events) {
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.environment = environment;
        this.releaseVersion = releaseVersion;
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.createdAt = createdAt;
        this.contexts = contexts;
        this.events = events;
    }
}
