/*
 * Static helper that always throws IllegalArgumentException with the given message and never
 * returns normally.
 */
package unnamed;

public final class Arguments {
    private Arguments() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
