package unnamed;

/**
 * Stand-in for a Firestore query listener: a target, its options and the listener.
 */
public final class QueryListenerEntry {
    public final QueryTarget target;
    public final ListenFlags flags;
    public final AsyncListener listener;

    public QueryListenerEntry(QueryTarget target, ListenFlags flags, AsyncListener listener) {
        this.target = target;
        this.flags = flags;
        this.listener = listener;
    }
}
