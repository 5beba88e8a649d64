package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's event manager: holds the documents of this process by path and the
 * registered listeners. Its methods run on the work queue.
 */
public final class EventHub {
    public final Object queue = new WorkQueue();
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final List<QueryListenerEntry> listeners = new ArrayList<>();

    private static String path(QueryListenerEntry entry) {
        return entry.target.query.path.canonicalString();
    }

    // Registers the listener and hands it the document as it is now
    void listen(QueryListenerEntry entry) {
        listeners.add(entry);
        entry.listener.accept(documents.get(path(entry)));
    }

    void remove(QueryListenerEntry entry) {
        listeners.remove(entry);
    }

    Map<String, Object> read(String path) {
        return documents.get(path);
    }

    void write(String path, Map<String, Object> data) {
        documents.put(path, data);
        for (QueryListenerEntry entry : new ArrayList<>(listeners)) {
            if (path(entry).equals(path)) {
                entry.listener.accept(data);
            }
        }
    }
}
