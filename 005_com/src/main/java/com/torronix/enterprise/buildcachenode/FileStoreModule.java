/*
 * Sets Guice defaults for the cache node: permissive access control and no challenge, each
 * replaceable elsewhere through OptionalBinder. It also provides one shared holder for the cache
 * control settings.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Key;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.edgenode.AccessControl;
import com.torronix.enterprise.edgenode.ChallengeResponder;

public final class FileStoreModule extends BaseModule {

  @Override
  protected void configure() {
    // Bind default instances.
    OptionalBinder.newOptionalBinder(binder(), AccessControl.class)
      .setDefault()
      .toInstance(AccessControl.ACCEPT_ALL);


    OptionalBinder.newOptionalBinder(binder(), ChallengeResponder.class)
      .setDefault()
      .toInstance(ChallengeResponder.NO_CHALLENGE);

    // This linked binding makes injecting ControlReference<CacheControl> return the same singleton
    // BooleanFlag that the provider method below builds.
    bind(new Key<ControlReference<CacheControl>>() {}).to(new Key<BooleanFlag<CacheControl>>() {});
  }

  @Provides
  @Singleton
  static BooleanFlag<CacheControl> provideBuildToolControl() {
    return ControlReference.of(Buildable.defaultOf(CacheControl.class));
  }
}
