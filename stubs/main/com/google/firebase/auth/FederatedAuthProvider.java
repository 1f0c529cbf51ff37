// Stand-in for Firebase Authentication's FederatedAuthProvider: an identity provider to sign in with.
package com.google.firebase.auth;

public abstract class FederatedAuthProvider {
    abstract String getProviderId();
}
