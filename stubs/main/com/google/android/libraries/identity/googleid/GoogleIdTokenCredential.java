// Stand-in for Google ID's GoogleIdTokenCredential: a Google ID token read from a credential's data.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.credentials.CustomCredential;

/** The data holds "id", "idToken" and, optionally, "displayName". */
public final class GoogleIdTokenCredential extends CustomCredential {

    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    private GoogleIdTokenCredential(Bundle data) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
    }

    public static GoogleIdTokenCredential createFrom(Bundle data) {
        // Missing or empty id or idToken throws IllegalArgumentException in this stub, where the
        // library's createFrom throws GoogleIdTokenParsingException.
        if (TextUtils.isEmpty(data.getString("id")) || TextUtils.isEmpty(data.getString("idToken"))) {
            throw new IllegalArgumentException("Not a Google ID token credential: " + data);
        }
        return new GoogleIdTokenCredential(data);
    }

    public String getId() {
        return getData().getString("id");
    }

    public String getIdToken() {
        return getData().getString("idToken");
    }

    public String getDisplayName() {
        return getData().getString("displayName");
    }
}
