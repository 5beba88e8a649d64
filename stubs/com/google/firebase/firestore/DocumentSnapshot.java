package com.google.firebase.firestore;

import java.util.Map;

import unnamed.DocRef;

/**
 * Stand-in for a Firestore document snapshot: the document's fields, or none when it does not
 * exist.
 */
public final class DocumentSnapshot {
    public final DocRef reference;
    private final Map<String, Object> data;

    public DocumentSnapshot(DocRef reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    /**
     * A dotted name is one plain key here, not Firestore's nested field path.
     */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
