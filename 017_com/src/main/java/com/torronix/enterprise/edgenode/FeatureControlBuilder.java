/*
 * Fluent builder for a feature's controls that keeps the config type in its return type. Each
 * FeatureSpec rule has a Self default that calls the FeatureSpec version and returns this. Each
 * FeatureSpec override routes back to the matching Self or abstract method, so chains started on
 * either interface stay typed as FeatureControlBuilder<C>. The value-based helpers look up the
 * config in the FeatureContext with configType() and turn a predicate on it into a control or an
 * enabled condition.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public interface FeatureControlBuilder<C> extends FeatureSpec {

  @Override
  default FeatureControlBuilder<C> optional() {
    // Calls the FeatureSpec version for its effect and drops its return value, so the chain keeps
    // the narrower type.
    FeatureSpec.super.optional();
    return this;
  }

  /**
   * Abstract hook. Both controlWhenValue and the forceControl override lead into it.
   */
  FeatureControlBuilder<C> forceControlContext(Function<? super FeatureContext, ? extends FeatureControl> controlStatus);

  default FeatureControlBuilder<C> controlWhenValue(Predicate<? super C> predicate) {
    // The config is looked up when the function is evaluated, not when the rule is declared.
    return forceControlContext(c -> {
      C value = c.serviceOf(configType());
      // Only two outcomes are produced here: true gives ENABLED and false gives DISABLED.
      return predicate.test(value) ? FeatureControl.ENABLED : FeatureControl.DISABLED;
    });
  }

  /**
   * Abstract. The defaultEnabledWhen override routes here.
   */
  FeatureControlBuilder<C> defaultEnabledContext(Predicate<? super FeatureContext> predicate);

  default FeatureControlBuilder<C> defaultEnabledSelf() {
    FeatureSpec.super.defaultEnabled();
    return this;
  }

  default FeatureControlBuilder<C> followFeatureSelf(Class<? extends Feature3> feature) {
    FeatureSpec.super.followFeature(feature);
    return this;
  }

  default FeatureControlBuilder<C> defaultDisabledSelf() {
    FeatureSpec.super.defaultDisabled();
    return this;
  }

  default FeatureControlBuilder<C> enabledWhenValue(Predicate<? super C> predicate) {
    // Ignores the ApplicationConfig2 argument, so only the config value decides.
    return enabledWhenContext((e, c) -> predicate.test(c));
  }

  default FeatureControlBuilder<C> enabledWhenContext(BiFunction<? super ApplicationConfig2, ? super C, Boolean> predicate) {
    // Passes the context's environment together with the config found by configType(), then
    // returns this for chaining.
    contextualEnabled(c -> {
      C value = c.serviceOf(configType());
      return predicate.apply(c.environment(), value);
    });
    return this;
  }

  /**
   * Abstract. The contextualOverride override routes here.
   */
  FeatureControlBuilder<C> environmentOverride(Function<? super ApplicationConfig2, Boolean> override);

  /**
   * Token the value helpers use to fetch the config as a service from the FeatureContext.
   */
  TypeToken<C> configType();

  /**
   * Abstract. The onEnabled override routes here.
   */
  FeatureControlBuilder<C> onEnabledContext(Consumer<? super FeatureContext> block);

  /**
   * Abstract. Both enabledWhenContext and the enabledWhen override register through it.
   */
  FeatureControlBuilder<C> contextualEnabled(Predicate<? super FeatureContext> predicate);

  /**
   * Abstract. The exposeToUi override routes here.
   */
  FeatureControlBuilder<C> markExposed();

  default FeatureControlBuilder<C> requireEnabledSelf(Class<? extends Feature3> dependency) {
    FeatureSpec.super.requireEnabled(dependency);
    return this;
  }

  /**
   * FeatureSpec.super skips the overrides below, which stops each Self method and its override
   * from calling each other forever.
   */
  default FeatureControlBuilder<C> optionalForSelf(RunEnvironment env, Audience audience) {
    FeatureSpec.super.optionalFor(env, audience);
    return this;
  }

  default FeatureControlBuilder<C> optionalInEnvironmentsSelf(RunEnvironment... env) {
    FeatureSpec.super.optionalInEnvironments(env);
    return this;
  }

  default FeatureControlBuilder<C> optionalForAudiencesSelf(Audience... audiences) {
    FeatureSpec.super.optionalForAudiences(audiences);
    return this;
  }

  default FeatureControlBuilder<C> optionalInEnvironmentSelf(RunEnvironment env) {
    FeatureSpec.super.optionalInEnvironment(env);
    return this;
  }

  default FeatureControlBuilder<C> forceDisabledUnlessEnabledSelf(Class<? extends Feature3> feature) {
    FeatureSpec.super.forceDisabledUnlessEnabled(feature);
    return this;
  }

  default FeatureControlBuilder<C> forceDisabledOutsideAudienceSelf(Audience audience) {
    FeatureSpec.super.forceDisabledOutsideAudience(audience);
    return this;
  }

  default FeatureControlBuilder<C> forceDisabledOutsideSelf(RunEnvironment env, Audience audience) {
    FeatureSpec.super.forceDisabledOutside(env, audience);
    return this;
  }

  default FeatureControlBuilder<C> forceDisabledSelf() {
    FeatureSpec.super.forceDisabled();
    return this;
  }

  default FeatureControlBuilder<C> forceDisabledWhenEnabledSelf(Class<? extends Feature3> feature) {
    FeatureSpec.super.forceDisabledWhenEnabled(feature);
    return this;
  }

  default FeatureControlBuilder<C> forceDisabledWhenSelf(Predicate<? super FeatureContext> predicate) {
    FeatureSpec.super.forceDisabledWhen(predicate);
    return this;
  }

  default FeatureControlBuilder<C> forceEnabledWhenSelf(Predicate<? super FeatureContext> predicate) {
    FeatureSpec.super.forceEnabledWhen(predicate);
    return this;
  }

  default FeatureControlBuilder<C> defaultEnabledWhenDisabledSelf(Class<? extends Feature3> feature) {
    FeatureSpec.super.defaultEnabledWhenDisabled(feature);
    return this;
  }

  default FeatureControlBuilder<C> defaultEnabledWhenEnabledSelf(Class<? extends Feature3> feature) {
    FeatureSpec.super.defaultEnabledWhenEnabled(feature);
    return this;
  }

  default FeatureControlBuilder<C> unstableOnlySelf() {
    FeatureSpec.super.unstableOnly();
    return this;
  }

  /**
   * These overrides make calls through a plain FeatureSpec reference reach this builder's Self
   * methods, which still return the builder.
   */
  @Override
  default FeatureSpec optionalFor(RunEnvironment env, Audience audience) {
    return optionalForSelf(env, audience);
  }

  @Override
  default FeatureSpec optionalInEnvironment(RunEnvironment env) {
    return optionalInEnvironmentSelf(env);
  }

  @Override
  default FeatureSpec optionalInEnvironments(RunEnvironment[] env) {
    return optionalInEnvironmentsSelf(env);
  }

  @Override
  default FeatureSpec optionalForAudiences(Audience[] audiences) {
    return optionalForAudiencesSelf(audiences);
  }

  @Override
  default FeatureSpec requireEnabled(Class dependency) {
    // The raw Class from the FeatureSpec signature is handed unchanged to the typed Self method.
    return requireEnabledSelf(dependency);
  }

  @Override
  default FeatureSpec exposeToUi() {
    return markExposed();
  }

  @Override
  default FeatureSpec unstableOnly() {
    return unstableOnlySelf();
  }

  @Override
  default FeatureSpec forceDisabledUnlessEnabled(Class feature) {
    return forceDisabledUnlessEnabledSelf(feature);
  }

  @Override
  default FeatureSpec forceDisabledOutsideAudience(Audience audience) {
    return forceDisabledOutsideAudienceSelf(audience);
  }

  @Override
  default FeatureSpec forceDisabledOutside(RunEnvironment env, Audience audience) {
    return forceDisabledOutsideSelf(env, audience);
  }

  @Override
  default FeatureSpec forceDisabled() {
    return forceDisabledSelf();
  }

  @Override
  default FeatureSpec forceDisabledWhenEnabled(Class feature) {
    return forceDisabledWhenEnabledSelf(feature);
  }

  @Override
  default FeatureSpec forceDisabledWhen(Predicate predicate) {
    return forceDisabledWhenSelf(predicate);
  }

  @Override
  default FeatureSpec forceEnabledWhen(Predicate predicate) {
    return forceEnabledWhenSelf(predicate);
  }

  @Override
  default FeatureSpec defaultDisabled() {
    return defaultDisabledSelf();
  }

  @Override
  default FeatureSpec defaultEnabledWhenDisabled(Class feature) {
    return defaultEnabledWhenDisabledSelf(feature);
  }

  @Override
  default FeatureSpec defaultEnabledWhenEnabled(Class feature) {
    return defaultEnabledWhenEnabledSelf(feature);
  }

  @Override
  default FeatureSpec defaultEnabled() {
    return defaultEnabledSelf();
  }

  @Override
  default FeatureSpec followFeature(Class feature) {
    return followFeatureSelf(feature);
  }

  /**
   * From here on, overrides map to abstract methods rather than Self defaults, since the builder
   * implementation supplies that behaviour.
   */
  @Override
  default FeatureSpec enabledWhen(Predicate predicate) {
    return contextualEnabled(predicate);
  }

  @Override
  default FeatureSpec contextualOverride(Function function) {
    return environmentOverride(function);
  }

  @Override
  default FeatureSpec defaultEnabledWhen(Predicate predicate) {
    return defaultEnabledContext(predicate);
  }

  @Override
  default FeatureSpec forceControl(Function function) {
    return forceControlContext(function);
  }

  @Override
  default FeatureSpec onEnabled(Consumer consumer) {
    return onEnabledContext(consumer);
  }
}
