package i5;

/**
 * A payment session as analytics records it: environment, session, SDK release and version, the
 * platform it came from, the request id, the user/device contexts and when it started.
 */
public class PaymentEvent {
    public final String environment;
    public final String sessionId;
    public final String releaseVersion;
    public final String sdkVersion;
    public final String source;
    public final String requestId;
    public final String contexts;
    public final long createdAt;

    public PaymentEvent(String environment, String sessionId, String releaseVersion, String sdkVersion,
                        String source, String requestId, String contexts, long createdAt) {
        this.environment = environment;
        this.sessionId = sessionId;
        this.releaseVersion = releaseVersion;
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.requestId = requestId;
        this.contexts = contexts;
        this.createdAt = createdAt;
    }
}
