/*
 * Provides the JWT algorithm, with its key, that signs and verifies upload tokens.
 */
package com.torronix.enterprise.edgenode;

import com.auth0.jwt.algorithms.Algorithm;

public interface SigningKeySource {

    Algorithm signingAlgorithm();

}
