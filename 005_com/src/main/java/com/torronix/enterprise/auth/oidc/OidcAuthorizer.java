package com.torronix.enterprise.auth.oidc;

import com.torronix.enterprise.buildcachenode.CallbackResult;

import java.net.URI;
import java.util.List;
import java.util.function.Consumer;

import ratpack.handling.Context;

/**
 * Describes the OIDC authorization redirect flow.
 */
public interface OidcAuthorizer {
    /**
     * Redirects to the authorization endpoint, first probing the provider if configured.
     */
    void redirect(Context ctx, URI redirectBackTo, Consumer<? super AuthorizationRequestSpec> spec);

    /**
     * Builds an authorization URI with a DSL instead of directly redirecting.
     *
     * @see #redirect(Context, URI, Consumer)
     */
    URI buildAuthorizationUri(URI redirectBackTo, Consumer<? super AuthorizationRequestSpec> spec);

    /**
     * The scope methods add to the list rather than replace it. When several calls give the same
     * value, the last one wins for state and idTokenHint.
     */
    interface AuthorizationRequestSpec {
        AuthorizationRequestSpec withScopes(List<String> scopes);

        /**
         * Adds openid, client_role_list and email.
         */
        default AuthorizationRequestSpec withEmailScopes() {
            return withScopes(OidcScopes.emailScopes);
        }

        /**
         * Adds openid, offline_access and client_role_list.
         */
        default AuthorizationRequestSpec withDefaultScopes() {
            return withScopes(OidcScopes.defaultScopes);
        }

        /**
         * Adds prompt=none to the authorization request.
         */
        AuthorizationRequestSpec withPromptNone();

        AuthorizationRequestSpec withIdTokenHint(String idTokenHint);

        AuthorizationRequestSpec withState(String state);
    }

    /**
     * Parses an OIDC authorization callback request.
     */
    CallbackResult<OidcAuthorizationError, AuthorizationCallback> parseCallback(Context ctx);
}
