// Stand-in for Firebase Authentication's AuthCredential: the credential a sign-in used.
package com.google.firebase.auth;

public interface AuthCredential {
}
