// Stand-in for Firebase Authentication's AdditionalUserInfo: the provider's profile of the user.
package com.google.firebase.auth;

import java.util.Map;

public interface AdditionalUserInfo {
    Map<String, Object> getProfile();
}
