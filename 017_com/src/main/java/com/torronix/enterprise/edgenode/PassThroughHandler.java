/*
 * Client handler that checks requests carrying a descriptor with the injected collaborators, but
 * lets requests without one continue down the chain untouched.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.handling.Context;

@Singleton
public final class PassThroughHandler extends AbstractClientHandler {
  @Inject
  PassThroughHandler(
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
    ctx.next();
  }
}
