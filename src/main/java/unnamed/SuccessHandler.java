/*
 * Adapts a Consumer to a task success listener by passing the result straight through. Because of
 * the unchecked cast, a callback of the wrong type only throws ClassCastException when accept
 * runs.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.function.Consumer;

/**
 * Hands a task's result to the callback.
 */
public final class SuccessHandler implements OnSuccessListener<Object> {
    private final Consumer<Object> callback;

    @SuppressWarnings("unchecked")
    public SuccessHandler(Consumer<?> callback, byte tag) {
        this.callback = (Consumer<Object>) callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.accept(result);
    }
}
