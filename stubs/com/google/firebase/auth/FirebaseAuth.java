package com.google.firebase.auth;

import unnamed.AuthUser;

/**
 * Stand-in for Firebase Auth, which is not served here: holds the signed-in user of this process
 * in memory. getCurrentUser() is the current user, or null.
 */
public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile AuthUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public AuthUser getCurrentUser() {
        return currentUser;
    }

    public void signIn(AuthUser user) {
        currentUser = user;
    }

    /**
     * Only the field is cleared here; FirebaseAuth.signOut also notifies registered auth state
     * listeners.
     */
    public void signOut() {
        currentUser = null;
    }
}
