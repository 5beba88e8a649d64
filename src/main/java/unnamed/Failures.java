/*
 * Static helper that always throws NullPointerException with the given message.
 */
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
