package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firestore's component of the Firebase app: the Firestore instances by database
 * name, and what a new one is built from. This stand-in has no auth, App Check or metadata
 * providers, so those stay null.
 */
public final class StoreRegistry {
    public final Map<String, Object> instances = new HashMap<>();
    public final Context context;
    public final CloudApp app;
    public final Object authProvider = null;
    public final Object appCheckProvider = null;
    public final Object metadataProvider = null;

    StoreRegistry(Context context, CloudApp app) {
        this.context = context;
        this.app = app;
    }
}
