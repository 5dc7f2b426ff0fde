package e5;

/**
 * The payment session that analytics currently records for. Set when a payment starts (while
 * recording is enabled) and cleared when its outcome has been delivered.
 */
public class SessionState {
    public volatile boolean active;
    public volatile String paymentSessionId;

    public static final class Holder {
        public static final SessionState INSTANCE = new SessionState();
    }
}
