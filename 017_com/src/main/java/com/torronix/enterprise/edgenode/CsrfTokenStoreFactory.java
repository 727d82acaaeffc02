/*
 * Builds a token store bound to one request's session data.
 */
package com.torronix.enterprise.edgenode;

import ratpack.session.SessionData;

public interface CsrfTokenStoreFactory {
    CsrfTokenStore forSession(SessionData sessionData);
}
