package unnamed;

/**
 * Stand-in for the Firestore client: its delegate, the EventHub, is made on first use.
 */
public final class SyncClient {
    public Object delegate;

    public synchronized void ensureConfigured() {
        if (delegate == null) {
            delegate = new EventHub();
        }
    }
}
