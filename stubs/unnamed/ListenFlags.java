package unnamed;

/**
 * Stand-in for Firestore's listen options. The in-memory store has no metadata changes and is
 * always in sync, so they change nothing here.
 */
public final class ListenFlags {
    public boolean includeDocumentMetadata;
    public boolean includeQueryMetadata;
    public boolean waitForSync;
}
