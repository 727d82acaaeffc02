/*
 * Starts a browser login, either for the current request or with a redirect to a supplied path.
 */
package com.torronix.enterprise.auth.request;

import java.util.function.Supplier;

import ratpack.handling.Context;

@SuppressWarnings("InterfaceNamingConvention")
interface LoginInitiator {

    String TOKEN_EXCHANGE_PATH = "/enterprise/auth/oidc/token-exchange";

    void handle(Context ctx);

    void handleWithRedirect(Context ctx, Supplier<String> path);
}
