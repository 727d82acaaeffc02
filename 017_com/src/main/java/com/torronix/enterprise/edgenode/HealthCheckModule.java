package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class HealthCheckModule extends AbstractModule {

  @Override
  protected void configure() {
    // The ProviderHealthChecks registration follows the install of HealthCheckProvidersModule.
    install(new HealthCheckProvidersModule());

    HealthCheckProvider.register(binder(), ProviderHealthChecks.class);
  }

}
