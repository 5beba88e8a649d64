package unnamed;

/**
 * Stand-in for a Firestore query target: what a listener listens to.
 */
public final class QueryTarget {
    public final PathQuery query;

    public QueryTarget(PathQuery query) {
        this.query = query;
    }
}
