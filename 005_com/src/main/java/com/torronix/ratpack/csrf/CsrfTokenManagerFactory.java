/*
 * Builds a CsrfTokenManager over one request's session data.
 */
package com.torronix.ratpack.csrf;

import ratpack.session.SessionData;

public interface CsrfTokenManagerFactory {

    CsrfTokenManager create(SessionData sessionData);

}
