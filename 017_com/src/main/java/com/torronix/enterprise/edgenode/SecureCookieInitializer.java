/*
 * For each execution that has a response, hooks the send path so every outgoing cookie is marked
 * HttpOnly and SameSite=Lax. Cookies are marked Secure only when the server's public address uses
 * https.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.handler.codec.http.cookie.Cookie;
import io.netty.handler.codec.http.cookie.CookieHeaderNames;
import io.netty.handler.codec.http.cookie.DefaultCookie;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;
import ratpack.http.Response;
import ratpack.server.PublicAddress;

@Singleton
final class SecureCookieInitializer implements ExecInitializer {

    private final PublicAddress publicAddress;

    @Inject
    SecureCookieInitializer(PublicAddress publicAddress) {
        this.publicAddress = publicAddress;
    }

    /**
     * The comparison ignores case, so HTTPS and https both count; the public address is read again
     * for each cookie.
     */
    private boolean isSecure() {
        return "https".equalsIgnoreCase(publicAddress.get().getScheme());
    }

    /**
     * The cast requires every cookie to be a DefaultCookie; any other Cookie implementation would
     * throw here.
     */
    private void secureCookie(Cookie cookie) {
        cookie.setSecure(isSecure());
        cookie.setHttpOnly(true);
        ((DefaultCookie) cookie).setSameSite(CookieHeaderNames.SameSite.Lax);
    }

    @Override
    public void init(Execution execution) {
        // Executions with no Response in their registry are left untouched.
        execution.maybeGet(Response.TYPE).ifPresent(response ->
            response.beforeSend(sending ->
                sending.beforeSend(sent ->
                    sent.getCookies().forEach(this::secureCookie))));
    }
}
