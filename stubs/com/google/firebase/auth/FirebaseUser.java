/* Sign-in stand-in: the signed-in user, whose phone number is the system property firebase.auth.phoneNumber. */
package com.google.firebase.auth;

public class FirebaseUser {

    /**
     * Gives "" when unset, where Firebase gives null for a user without a phone number.
     */
    public String getPhoneNumber() {
        return System.getProperty("firebase.auth.phoneNumber", "");
    }
}
