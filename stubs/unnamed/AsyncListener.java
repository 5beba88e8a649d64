package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Stand-in for Firestore's async event listener: hands each event to the listener on the executor
 * until muted.
 */
public final class AsyncListener implements Consumer<Object> {
    private final Executor executor;
    private final Consumer<Object> listener;
    private volatile boolean muted;

    public AsyncListener(Executor executor, Consumer<Object> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        executor.execute(() -> {
            if (!muted) {
                listener.accept(value);
            }
        });
    }

    public void mute() {
        muted = true;
    }
}
