/*
 * Sign-in stand-in for Firebase Authentication: always signed in. The signed-in user's phone
 * number is the system property firebase.auth.phoneNumber ("" when unset).
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Never null in this stub, unlike Firebase, which gives null when signed out.
     */
    public FirebaseUser getCurrentUser() {
        return new FirebaseUser();
    }
}
