package unnamed;

/**
 * Stand-in for Firestore's precondition checks.
 */
public final class Guards {
    private Guards() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
