// Stand-in for Firebase Authentication's OAuthCredential: an OAuth credential with its ID token.
package com.google.firebase.auth;

public interface OAuthCredential extends AuthCredential {
    String getIdToken();
}
