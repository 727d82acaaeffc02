package com.torronix.maven.reporting.config;

import com.torronix.maven.mojo.property.ExecutionHook;

/**
 * Registers what every Maven report goal has in common.
 */
public class ReportingHooksModule extends com.torronix.maven.common.inject.BindingModule {

    @Override
    protected void configure() {
        addBinding(ExecutionHook.class, ReportingMojoConfigurer.class);
    }
}
