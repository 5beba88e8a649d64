package unnamed;

/**
 * Stand-in for a Firestore query of everything at a path.
 */
public final class PathQuery {
    public final SegmentPath path;

    private PathQuery(SegmentPath path) {
        this.path = path;
    }

    public static PathQuery atPath(SegmentPath path) {
        return new PathQuery(path);
    }
}
