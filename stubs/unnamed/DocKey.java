package unnamed;

/**
 * Stand-in for a Firestore document key: the document's path.
 */
public final class DocKey {
    public final SegmentPath path;

    public DocKey(SegmentPath path) {
        this.path = path;
    }
}
