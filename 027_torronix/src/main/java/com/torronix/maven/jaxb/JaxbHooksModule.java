package com.torronix.maven.jaxb;

import com.torronix.maven.mojo.property.ExecutionHook;

/**
 * Registers the description of the maven-jaxb2-plugin generate goals.
 */
public class JaxbHooksModule extends com.torronix.maven.common.inject.BindingModule {

    @Override
    protected void configure() {
        addBinding(ExecutionHook.class, JaxbXjc2Hook.class);
    }
}
