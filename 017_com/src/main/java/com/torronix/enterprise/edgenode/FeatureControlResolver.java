/*
 * Looks up a feature's FeatureControl by loading the value at the feature's configuration path
 * through ConfigProvider. The call passes whether any bound SecureFeaturePredicate matches the
 * feature.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Predicates;
import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;

import java.util.Set;
import java.util.function.Predicate;

// Resolves the control of a feature from configuration.
final class FeatureControlResolver implements FeatureController {
  /**
   * One shared token, so each lookup does not rebuild the type.
   */
  private static final TypeToken<FeatureControl> FEATURE_CONTROL_TYPE = TypeToken.of(FeatureControl.class);
  private final ConfigProvider configBinder;
  private final Predicate<Class<? extends Feature3>> secureFeature;

  @Inject
  FeatureControlResolver(ConfigProvider configBinder, Set<SecureFeaturePredicate> secureFeaturePredicates) {
    this.configBinder = configBinder;
    // a feature counts as secure when any of the bound predicates matches it
    this.secureFeature = (Predicate) secureFeaturePredicates.stream().map(predicate -> (Predicate) predicate).reduce((a, b) -> a.or(b))
      .orElseGet(Predicates::alwaysFalse);
  }

  @Override
  public FeatureControl control(Class<? extends Feature3> feature) {
    // The load result is unwrapped through value. With no SecureFeaturePredicate bound,
    // alwaysFalse makes the secure flag false for every feature.
    return configBinder.load(Feature3.confPath(feature), FEATURE_CONTROL_TYPE, secureFeature.test(feature)).value;
  }
}
