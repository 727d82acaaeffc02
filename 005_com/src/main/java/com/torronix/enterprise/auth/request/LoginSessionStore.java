/*
 * Maps a refresh token to the login session created from it; sessions are found, stored and
 * removed by that token.
 */
package com.torronix.enterprise.auth.request;

import com.torronix.enterprise.buildcachenode.RefreshToken;

import java.util.Optional;

/**
 * Managed {@link RefreshToken} to {@link LoginSession} mapping.
 */
interface LoginSessionStore {
    Optional<LoginSession> findSession(RefreshToken refreshToken);

    void storeSession(LoginSession loginSession);

    void removeSession(LoginSession loginSession);
}
