/*
 * Fetches a token for a connection: the token on the left, the failure on the right.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.enterprise.java.either.Either;
import com.torronix.scan.agent.transport.ConnectionConfig2;

interface AccessTokenSource {
    Either<String, Exception> fetchToken(ConnectionConfig2 connectionSpec);

}
