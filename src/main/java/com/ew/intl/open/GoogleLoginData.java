/*
 * Holds the fields of a Google sign-in result: email, id, id token, display name and server auth
 * code. Every field stays null until its setter runs, and each setter returns this so that calls
 * can be chained.
 */
package com.ew.intl.open;

public class GoogleLoginData {

    private String email;
    private String id;
    private String idToken;
    private String displayName;
    private String serverAuthCode;

    public String getDisplayName() {
        return this.displayName;
    }

    public String getEmail() {
        return this.email;
    }

    public String getId() {
        return this.id;
    }

    public String getIdToken() {
        return this.idToken;
    }

    public String getServerAuthCode() {
        return this.serverAuthCode;
    }

    public GoogleLoginData setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public GoogleLoginData setEmail(String email) {
        this.email = email;
        return this;
    }

    public GoogleLoginData setId(String id) {
        this.id = id;
        return this;
    }

    public GoogleLoginData setIdToken(String idToken) {
        this.idToken = idToken;
        return this;
    }

    public GoogleLoginData setServerAuthCode(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
        return this;
    }

    /**
     * Inherits Object.toString, so logging an instance shows only the class name and hash code,
     * not the email or tokens.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
