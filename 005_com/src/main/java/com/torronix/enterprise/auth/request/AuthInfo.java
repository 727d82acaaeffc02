/*
 * Wraps an Auth and the principal it reports when built, and exposes the login and logout paths
 * and the principal's email; isLoggedIn is true only when the Auth offers login links, so the path
 * getters throw IllegalStateException otherwise.
 */
package com.torronix.enterprise.auth.request;

import com.torronix.enterprise.auth.base.model.Principal;

public final class AuthInfo {

    public final Principal principal;
    private final Auth authentication;

    public AuthInfo(Auth authentication) {
        // The principal is read once, here, so later calls to getEmail see the principal as it was
        // at construction.
        this(authentication, authentication.currentPrincipal());
    }

    private AuthInfo(Auth authentication, Principal principal) {
        this.authentication = authentication;
        this.principal = principal;
    }

    public boolean isLoggedIn() {
        return authentication.getUrls().isPresent();
    }

    public String getLoginPath() {
        return authentication.getUrls().orElseThrow(IllegalStateException::new).loginPath();
    }

    public String getLogoutPath() {
        return authentication.getUrls().orElseThrow(IllegalStateException::new).logoutPath();
    }

    public String getEmail() {
        return principal.email;
    }

}
