/*
 * Screens incoming cache requests by an optional client descriptor header before a subclass serves
 * them in handleAuthorized. Without the header, the request goes straight through. With it, the
 * text is parsed and checked against AccessControl, and the request is rejected with 400 or 403.
 * If it is accepted instead, an optional challenge header is answered through ChallengeResponder
 * and the answer is added as a response header. Each path ends in exactly one rejection response
 * or one handleAuthorized call.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.AcceptResult;
import com.torronix.enterprise.edgenode.AccessControl;
import com.torronix.enterprise.edgenode.ChallengeResponder;
import com.torronix.enterprise.edgenode.ClientDescriptor;

import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.handling.Handler;

abstract class CacheClientHandler implements Handler {

    private static final Logger LOG = LoggerFactory.getLogger(CacheClientHandler.class);
    private final AccessControl accessControl;
    private final ChallengeResponder challengeResponder;

    CacheClientHandler(AccessControl accessControl, ChallengeResponder challengeResponder) {
        this.accessControl = accessControl;
        this.challengeResponder = challengeResponder;
    }

    /**
     * Implemented by subclasses to serve a request that passed or skipped the descriptor checks;
     * it runs after any challenge result header has been set.
     */
    protected abstract void handleAuthorized(Context ctx);

    @Override
    public void handle(Context ctx) {
        Optional<String> clientDescriptorHeaderValue = ctx.header("X-Gradle-Client-Descriptor");

        if (clientDescriptorHeaderValue.isPresent()) {
            handleDescriptor(ctx, clientDescriptorHeaderValue.get());
        }
        else {
            handleAuthorized(ctx);
        }
    }

    private void handleDescriptor(Context ctx, String descriptorText) {
        Optional<ClientDescriptor> maybeDescriptor = ClientDescriptor.parse(descriptorText);
        if (maybeDescriptor.isPresent()) {
            ClientDescriptor maybeDescriptor0 = maybeDescriptor.get();
            AcceptResult access = checkAccess(maybeDescriptor0);
            if (access.isAccepted()) {
                handleChallenge(ctx, maybeDescriptor0);
            } else {
                // The reason is both logged and sent back as the 403 body.
                String reason = access.reason();
                LOG.info("Rejecting cache client {} with reason {}", maybeDescriptor0, reason);
                rejectClient(ctx, reason);
            }
        } else {
            rejectInvalidDescriptor(ctx, descriptorText);
        }
    }

    private void handleChallenge(Context ctx, ClientDescriptor maybeDescriptor0) {
        Optional<String> maybeChallengeValue = ctx.header("X-Gradle-Client-Challenge");
        if (maybeChallengeValue.isPresent()) {
            String challengeValue = maybeChallengeValue.get();
            // Answering is asynchronous, and handleAuthorized runs only once the promise yields,
            // so the result header is already on the response when the subclass writes it.
            challengeResponder.respondTo(challengeValue, maybeDescriptor0)
                .then(result -> {
                    // An empty result adds no header but still lets the request proceed.
                    if (result.isPresent()) {
                        ctx.header("X-Gradle-Client-Challenge-Result", result.getValue());
                    }
                    handleAuthorized(ctx);
                });
        } else {
            handleAuthorized(ctx);
        }
    }

    private void rejectInvalidDescriptor(Context ctx, String descriptorText) {
        LOG.warn("Received invalid cache client descriptor {}", descriptorText);
        // A parse failure ends the request with 400 and a fixed plain-text message; the raw header
        // text goes only to the warning log.
        ctx.getResponse()
            .status(HttpResponseStatus.BAD_REQUEST.code())
            .contentType(HttpHeaderValues.TEXT_PLAIN)
            .send("Could not parse client descriptor.");
    }

    private void rejectClient(Context ctx, String notAcceptedReason) {
        // Sends 403 with the refusal reason as the body, under a custom content type rather than
        // plain text.
        ctx.getResponse()
            .status(HttpResponseStatus.FORBIDDEN.code())
            .contentType("text/vnd.gradle.client-not-accepted-reason")
            .send(notAcceptedReason);
    }

    private AcceptResult checkAccess(ClientDescriptor cd) {
        return accessControl.accept(cd);
    }

}
