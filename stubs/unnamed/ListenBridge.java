package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the steps of Firestore's one-time document read. 0: completes the read with the
 * first snapshot and removes the listener registration; 1: turns the store's answer into a
 * document snapshot for the next step.
 */
public final class ListenBridge implements Consumer<Object> {
    private final Object first;
    private final Object second;
    private final byte tag;

    public ListenBridge(TaskCompletionSource<?> result, TaskCompletionSource<?> registration, byte tag) {
        this.first = result;
        this.second = registration;
        this.tag = tag;
    }

    public ListenBridge(DocRef doc, ListenBridge next, byte tag) {
        this.first = doc;
        this.second = next;
        this.tag = tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        if (tag == 0) {
            ((ListenerHandle) ((TaskCompletionSource<?>) second).getTask().getResult()).remove();
            ((TaskCompletionSource<Object>) first).trySetResult(value);
        } else {
            ((ListenBridge) second).accept(new DocumentSnapshot((DocRef) first, (Map<String, Object>) value));
        }
    }
}
