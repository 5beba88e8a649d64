package com.google.firebase.firestore;

import android.content.Context;

import unnamed.CloudApp;
import unnamed.DocKey;
import unnamed.DocRef;
import unnamed.SegmentPath;
import unnamed.StoreRegistry;
import unnamed.SyncClient;

/**
 * Stand-in for Cloud Firestore, which is not served here: an in-memory document store of this
 * process, reached through its client.
 */
public final class FirebaseFirestore {
    public final SyncClient client = new SyncClient();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore newInstance(Context context, CloudApp app, Object authProvider,
                                                Object appCheckProvider, Object metadataProvider) {
        return new FirebaseFirestore();
    }

    public static FirebaseFirestore getInstance() {
        StoreRegistry registry = (StoreRegistry) CloudApp.getInstance().components.get(StoreRegistry.class);
        synchronized (registry) {
            FirebaseFirestore db = (FirebaseFirestore) registry.instances.get("(default)");
            if (db == null) {
                db = newInstance(registry.context, registry.app, registry.authProvider,
                        registry.appCheckProvider, registry.metadataProvider);
                registry.instances.put("(default)", db);
            }
            return db;
        }
    }

    /**
     * Any path is accepted here, where Firestore's document() throws IllegalArgumentException for
     * an odd segment count.
     */
    public DocRef document(String path) {
        return new DocRef(new DocKey(SegmentPath.fromString(path)), this);
    }
}
