/*
 * Fixed scope lists and their space-joined forms. The email set swaps offline_access for email,
 * giving "openid client_role_list email".
 */
package com.torronix.enterprise.auth.oidc;

import java.util.List;

final class OidcScopes {
    private OidcScopes() {
    }

    static final List<String> defaultScopes = List.of("openid", "offline_access", "client_role_list");
    static final String defaultScopeString = String.join(" ", defaultScopes);
    static final List<String> emailScopes = List.of("openid", "client_role_list", "email");
    static final String emailScopeString = String.join(" ", emailScopes);
}
