// Stand-in for Firebase Authentication's OAuthProvider: an OAuth identity provider with its scopes and parameters.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OAuthProvider extends FederatedAuthProvider {
    private final String providerId;
    private final List<String> scopes;
    private final Map<String, String> customParameters;

    /**
     * Scopes and custom parameters are copied but never read here; Firebase passes them to the
     * provider's sign-in page.
     */
    private OAuthProvider(Builder b) {
        providerId = b.providerId;
        scopes = new ArrayList<>(b.scopes);
        customParameters = new HashMap<>(b.customParameters);
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    @Override
    String getProviderId() {
        return providerId;
    }

    public static final class Builder {
        private final String providerId;
        private final List<String> scopes = new ArrayList<>();
        private final Map<String, String> customParameters = new HashMap<>();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes.clear();
            this.scopes.addAll(scopes);
            return this;
        }

        public Builder addCustomParameter(String key, String value) {
            customParameters.put(key, value);
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(this);
        }
    }
}
