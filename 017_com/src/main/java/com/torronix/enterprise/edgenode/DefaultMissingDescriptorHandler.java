/*
 * Client handler that accepts any parsable descriptor, answers no challenges, and refuses requests
 * lacking the descriptor header with 403 and a plain-text message.
 */
package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.HeaderNames.MSG_NO_DESCRIPTOR;

import com.google.inject.Singleton;

import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;

@Singleton
public final class DefaultMissingDescriptorHandler extends AbstractClientHandler {
  private static final Logger LOG = LoggerFactory.getLogger(DefaultMissingDescriptorHandler.class);

  /**
   * Not injected: it fixes its own ACCEPT_ALL and NO_CHALLENGE collaborators, so any bound
   * AccessControl or ChallengeResponder has no effect on this handler.
   */
  DefaultMissingDescriptorHandler() {
    super(
      AccessControl.ACCEPT_ALL,
      ChallengeResponder.NO_CHALLENGE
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
