package com.torronix.develocity.applib.actuator;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.Handler2;
import com.torronix.obfuscation.KeepName;

import ratpack.handling.Chain;

/**
 * This class is a wrapper around {@link ActuatorChainAction}, so that when {@link ActuatorInlineFeature} is enabled,
 * the chain actions registered to {@link ActuatorHandler} are added to the inlined handlers.
 */
@KeepName
final class InlineActuatorHandlerSet implements Handler2 {

  private final ActuatorFeature feature;
  private final ActuatorInlineFeature inlineFeature;
  private final ActuatorChainAction handlers;

  @Inject
  InlineActuatorHandlerSet(ActuatorFeature feature, ActuatorInlineFeature inlineFeature, ActuatorChainAction handlers) {
    this.feature = feature;
    this.inlineFeature = inlineFeature;
    this.handlers = handlers;
  }

  public void handle(Chain chain) throws Exception {
    // Both features must be on; otherwise the separate actuator server serves these handlers.
    if (feature.isEnabled() && inlineFeature.isEnabled()) {
      handlers.configureChain(chain);
    }
  }

  @Override
  public void execute(Chain chain) throws Exception {
    handle(chain);
  }
}
