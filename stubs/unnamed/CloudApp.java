package unnamed;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.google.firebase.FirebaseOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase app (FirebaseApp), whose served class keeps the members called here
 * private: the process-wide default app and its Firestore component.
 */
public final class CloudApp {
    public static final Object LOCK = new Object();
    public static final ArrayMap<String, CloudApp> INSTANCES = new ArrayMap<>();
    private static final String DEFAULT = "[DEFAULT]";
    public final Map<Class<?>, Object> components = new HashMap<>();

    private CloudApp(Context context) {
        components.put(StoreRegistry.class, new StoreRegistry(context, this));
    }

    public static CloudApp getInstance() {
        synchronized (LOCK) {
            CloudApp app = INSTANCES.get(DEFAULT);
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            return app;
        }
    }

    public static CloudApp initialize(Context context, FirebaseOptions options) {
        synchronized (LOCK) {
            CloudApp app = new CloudApp(context.getApplicationContext());
            // An existing default app is replaced here; FirebaseApp.initializeApp throws
            // IllegalStateException when [DEFAULT] already exists.
            INSTANCES.put(DEFAULT, app);
            return app;
        }
    }

    // The default app, initialized from the app's string resources when there is none yet
    public static CloudApp initializeApp(Context context) {
        synchronized (LOCK) {
            if (INSTANCES.containsKey(DEFAULT)) {
                return getInstance();
            }
            FirebaseOptions options = FirebaseOptions.fromResource(context);
            return options == null ? null : initialize(context, options);
        }
    }

    // This stand-in has no delete(), so an app is never deleted
    public void checkNotDeleted() {
    }
}
