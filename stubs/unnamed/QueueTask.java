package unnamed;

/**
 * Stand-in for a queued Firestore step: registers a listener entry with the hub.
 */
public final class QueueTask implements Runnable {
    private final EventHub hub;
    private final QueryListenerEntry entry;

    public QueueTask(EventHub hub, QueryListenerEntry entry, byte tag) {
        this.hub = hub;
        this.entry = entry;
    }

    @Override
    public void run() {
        hub.listen(entry);
    }
}
