/*
 * Each call to healthChecks() walks the injector for ExternalDataProvider instances. It wraps
 * every non-null provider in a ProviderHealthCheck and returns them as an immutable list, so
 * providers are found anew on every call.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.Collection;

import ratpack.guice.internal.GuiceUtil;
import ratpack.health.HealthCheck;
import ratpack.util.Types;

@Singleton
final class ProviderHealthChecks implements HealthCheckProvider {

  private final Injector injector;

  @Inject
  ProviderHealthChecks(Injector injector) {
    this.injector = injector;
  }

  @Override
  public Collection<HealthCheck> healthChecks() {
    return CollectionUtils.buildImmutableList(builder -> GuiceUtil.eachOfType(injector, Types.token(ExternalDataProvider.class), provider -> {
      if (provider != null) {
        builder.add(new ProviderHealthCheck(provider));
      }
    }));
  }
}
