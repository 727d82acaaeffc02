/*
 * Hardens the cookies on each outgoing response. For any execution that carries a Response, it
 * hooks the send so that every cookie gets HttpOnly, SameSite=Lax, and Secure only when the public
 * address uses https.
 */
package com.torronix.enterprise.buildcachenode;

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
final class CookieSecurityInitializer implements ExecInitializer {

    private final PublicAddress publicAddress;

    @Inject
    CookieSecurityInitializer(
        PublicAddress publicAddress
    ) {
        this.publicAddress = publicAddress;
    }

    private boolean isHttps() {
        // Evaluated for each cookie at send time; the scheme comparison ignores case.
        return "https".equalsIgnoreCase(publicAddress.get().getScheme());
    }

    /**
     * Each cookie must be a DefaultCookie, since SameSite is set through that cast.
     */
    private void secureCookie(Cookie cookie) {
        cookie.setSecure(isHttps());
        cookie.setHttpOnly(true);
        ((DefaultCookie) cookie).setSameSite(CookieHeaderNames.SameSite.Lax);
    }

    @Override
    public void init(Execution execution) {
        // Executions without a Response are skipped. The cookie pass is registered from inside an
        // outer beforeSend, so it is added only once sending starts.
        execution
            .maybeGet(Response.TYPE)
            .ifPresent(response ->
                response.beforeSend(beforeFinishResponse ->
                    beforeFinishResponse.beforeSend(finishedResponse ->
                        finishedResponse.getCookies().forEach(this::secureCookie)
                    )

                )
            );
    }
}
