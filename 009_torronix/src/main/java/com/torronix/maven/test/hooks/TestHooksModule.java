/*
 * Registers three ExecutionHook implementations under the same hook type: the Surefire mojo
 * configurer, the Surefire hook and the failsafe integration-test hook.
 */
package com.torronix.maven.test.hooks;

import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.surefire.config.SurefireMojoConfigurer;

public class TestHooksModule extends com.torronix.maven.common.inject.BindingModule {

    @Override
    protected void configure() {
        addBinding(ExecutionHook.class, SurefireMojoConfigurer.class);
        addBinding(ExecutionHook.class, SurefireHook.class);
        addBinding(ExecutionHook.class, IntegrationTestHook.class);
    }

}
