package unnamed;

/**
 * Stand-in for a Firebase Auth user: info.uid names the user.
 */
public final class AuthUser {
    public final Info info;

    public AuthUser(String uid) {
        info = new Info(uid);
    }

    public static final class Info {
        public final String uid;

        Info(String uid) {
            this.uid = uid;
        }
    }
}
