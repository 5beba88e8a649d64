package unnamed;

/**
 * Stand-in for a Firestore listener registration: remove() stops the listener and unregisters it.
 */
public final class ListenerHandle {
    private final AsyncListener listener;
    private final EventHub hub;
    private final QueryListenerEntry entry;

    public ListenerHandle(AsyncListener listener, EventHub hub, QueryListenerEntry entry) {
        this.listener = listener;
        this.hub = hub;
        this.entry = entry;
    }

    public void remove() {
        listener.mute();
        ((WorkQueue) hub.queue).enqueue(() -> hub.remove(entry));
    }
}
