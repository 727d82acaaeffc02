/*
 * Client handler whose AccessControl and ChallengeResponder come from Guice injection. Requests
 * lacking the descriptor header are refused with 403 and a plain-text message, while requests with
 * the header go through the shared checks.
 */
package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.HeaderNames.MSG_NO_DESCRIPTOR;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;

@Singleton
public final class MissingDescriptorHandler extends AbstractClientHandler {
  private static final Logger LOG = LoggerFactory.getLogger(MissingDescriptorHandler.class);

  /**
   * Unlike DefaultMissingDescriptorHandler, its access and challenge behaviour depend on whichever
   * implementations are bound.
   */
  @Inject
  MissingDescriptorHandler(
    AccessControl accessControl,
    ChallengeResponder challengeResponder
  ) {
    super(
      accessControl,
      challengeResponder
    );
  }

  @Override
  protected void handleMissingDescriptor(Context ctx) {
    LOG.warn("Request received without client descriptor");
    ctx.getResponse().status(HttpResponseStatus.FORBIDDEN.code())
      .contentType(HttpHeaderValues.TEXT_PLAIN)
      .send(MSG_NO_DESCRIPTOR);
  }
}
