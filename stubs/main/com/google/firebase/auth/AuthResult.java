// Stand-in for Firebase Authentication's AuthResult: what a sign-in gives back.
package com.google.firebase.auth;

public interface AuthResult {
    AdditionalUserInfo getAdditionalUserInfo();

    FirebaseUser getUser();

    AuthCredential getCredential();
}
