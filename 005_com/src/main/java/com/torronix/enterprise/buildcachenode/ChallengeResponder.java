/*
 * Subclasses supply the key lookup and the response building, and respondTo chains them: a found
 * key turns the challenge into a result, while a missing key logs a warning and yields an empty
 * result rather than an error.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.ChallengeResponder.ChallengeResult;
import com.torronix.enterprise.edgenode.ClientDescriptor;

import java.security.interfaces.RSAPrivateKey;
import java.util.Optional;

import org.slf4j.Logger;

import ratpack.exec.Promise;

/**
 * Answers a challenge using the RSA private key found for the client.
 */
public abstract class ChallengeResponder implements com.torronix.enterprise.edgenode.ChallengeResponder {

	private final Logger logger;

	public ChallengeResponder(Logger logger) {
		this.logger = logger;
	}

	protected abstract String buildResponse(String challenge, RSAPrivateKey privateKey);

	/**
	 * An empty Optional means no key exists for this client, which respondTo answers with
	 * ChallengeResult.empty().
	 */
	protected abstract Optional<RSAPrivateKey> findPrivateKey(ClientDescriptor clientDescriptor);

	@Override
	public final Promise<ChallengeResult> respondTo(String challenge, ClientDescriptor clientDescriptor) {
		// Promise.sync runs the lookup and response building only when the promise executes, so an
		// exception from either becomes a promise error.
		return Promise.sync(() -> findPrivateKey(clientDescriptor)
			.map(key -> ChallengeResult.of(buildResponse(challenge, key)))
			.orElseGet(() -> {
				logger.warn("No key available to respond to challenge");
				return ChallengeResult.empty();
			}));
	}
}
