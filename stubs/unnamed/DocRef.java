package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

/**
 * Stand-in for a Firestore document reference: writes and reads go through the work queue.
 */
public final class DocRef {
    public final DocKey key;
    public final FirebaseFirestore firestore;

    public DocRef(DocKey key, FirebaseFirestore firestore) {
        this.key = key;
        this.firestore = firestore;
    }

    private EventHub hub() {
        firestore.client.ensureConfigured();
        return (EventHub) firestore.client.delegate;
    }

    public Task<Void> set(Map<String, Object> data) {
        EventHub hub = hub();
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        ((WorkQueue) hub.queue).enqueue(() -> {
            // The caller's map itself is stored, so later changes to it show in reads; Firestore
            // converts the data when set is called.
            hub.write(key.path.canonicalString(), data);
            done.setResult(null);
        });
        return done.getTask();
    }

    public Task<DocumentSnapshot> get() {
        EventHub hub = hub();
        TaskCompletionSource<DocumentSnapshot> result = new TaskCompletionSource<>();
        ((WorkQueue) hub.queue).enqueue(() ->
                result.setResult(new DocumentSnapshot(this, hub.read(key.path.canonicalString()))));
        return result.getTask();
    }
}
