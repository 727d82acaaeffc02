/*
 * Screens each request by its client-descriptor request header before passing it down the Ratpack
 * handler chain. When the header is missing, the subclass hook decides what happens. When the
 * header cannot be parsed, the request gets a 400 with a plain-text message. A parsed descriptor
 * goes to the injected AccessControl, and a refusal is answered with 403 and the reason as the
 * body. For an accepted client that sent a challenge header, the ChallengeResponder's answer is
 * set as a response header, if present, before ctx.next() runs.
 */
package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.HeaderNames.CONTENT_TYPE_REASON;
import static com.torronix.enterprise.edgenode.HeaderNames.HEADER_CHALLENGE;
import static com.torronix.enterprise.edgenode.HeaderNames.HEADER_CHALLENGE_RESULT;
import static com.torronix.enterprise.edgenode.HeaderNames.HEADER_DESCRIPTOR;
import static com.torronix.enterprise.edgenode.HeaderNames.MSG_PARSE_FAILED;

import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.handling.Handler;

abstract class AbstractClientHandler implements Handler {
  private static final Logger LOG = LoggerFactory.getLogger(AbstractClientHandler.class);

  private final AccessControl accessControl;
  private final ChallengeResponder challengeResponder;

  AbstractClientHandler(AccessControl accessControl, ChallengeResponder challengeResponder) {
    this.accessControl = accessControl;
    this.challengeResponder = challengeResponder;
  }

  @Override
  public void handle(Context ctx) {
    Optional<String> descriptorValue = ctx.header(HEADER_DESCRIPTOR);
    if (descriptorValue.isPresent()) {
      handleDescriptor(ctx, descriptorValue.get());
    } else {
      handleMissingDescriptor(ctx);
    }
  }

  /**
   * Each path here ends in exactly one outcome: either a response is sent or the chain continues,
   * never both.
   */
  private void handleDescriptor(Context ctx, String descriptorElement) {
    Optional<ClientDescriptor> optionalDescriptor = ClientDescriptor.parse(descriptorElement);
    if (optionalDescriptor.isPresent()) {
      ClientDescriptor clientDescriptor = optionalDescriptor.get();
      AcceptResult result = checkAccess(clientDescriptor);
      if (result.isAccepted()) {
        handleChallenge(ctx, clientDescriptor);
      } else {
        String rejectionReason = result.reason();
        LOG.info("Rejecting cache client {} with reason {}", clientDescriptor, rejectionReason);
        rejectWithReason(ctx, rejectionReason);
      }
    } else {
      rejectUnparseable(ctx, descriptorElement);
    }
  }

  private void handleChallenge(Context ctx, ClientDescriptor clientDescriptor) {
    Optional<String> challengeHeader = ctx.header(HEADER_CHALLENGE);
    if (challengeHeader.isPresent()) {
      String challenge = challengeHeader.get();
      // The header is added inside the promise callback and ctx.next() follows it there, so the
      // answer is already on the response when later handlers run.
      challengeResponder.respondTo(challenge, clientDescriptor).then(result -> {
        if (result.isPresent()) {
          ctx.header(HEADER_CHALLENGE_RESULT, result.getValue());
        }
        ctx.next();
      });
    } else {
      // Accepted clients that sent no challenge header continue with no extra response header.
      ctx.next();
    }
  }

  private void rejectUnparseable(Context ctx, String descriptorElement) {
    LOG.warn("Received invalid cache client descriptor {}", descriptorElement);
    // A 400 means the header was present but ClientDescriptor.parse gave empty, for example for a
    // value with no slash.
    ctx.getResponse().status(HttpResponseStatus.BAD_REQUEST.code()).contentType(HttpHeaderValues.TEXT_PLAIN).send(MSG_PARSE_FAILED);
  }

  private void rejectWithReason(Context ctx, String notAcceptedReason) {
    // The 403 body is the AcceptResult reason, served with CONTENT_TYPE_REASON rather than plain
    // text.
    ctx.getResponse().status(HttpResponseStatus.FORBIDDEN.code()).contentType(CONTENT_TYPE_REASON).send(notAcceptedReason);
  }

  private AcceptResult checkAccess(ClientDescriptor clientDescriptor) {
    return accessControl.accept(clientDescriptor);
  }

  /**
   * Called only when the descriptor header is absent; an implementation must either send a
   * response or call ctx.next().
   */
  protected abstract void handleMissingDescriptor(Context ctx);
}
