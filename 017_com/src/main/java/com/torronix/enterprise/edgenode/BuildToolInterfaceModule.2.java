package com.torronix.enterprise.edgenode;

import com.google.inject.Key;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;

/**
 * Binds defaults for access control, challenge handling and the cache settings holder; other
 * modules may override the optional bindings.
 */
public final class BuildToolInterfaceModule extends BaseModule {

  @Override
  protected void configure() {
    // default bindings, used unless another module sets an actual binding
    OptionalBinder.newOptionalBinder(binder(), AccessControl.class)
        .setDefault().toInstance(AccessControl.ACCEPT_ALL);
    OptionalBinder.newOptionalBinder(binder(), ChallengeResponder.class)
        .setDefault().toInstance(ChallengeResponder.NO_CHALLENGE);
    // Requests for the settings factory resolve to the singleton flag below, so both keys share
    // one holder.
    bind(new com.google.inject.Key<ContentHolderFactory<CacheConfig>>() {}).to(new Key<Flag<CacheConfig>>() {});
  }

  @Provides
  @Singleton
  static Flag<CacheConfig> provideControlSettings() {
    // Starts from the default settings instance, not from parsed configuration.
    return ContentHolderFactory.of(BuildableValue.defaultInstance(CacheConfig.class));
  }
}
