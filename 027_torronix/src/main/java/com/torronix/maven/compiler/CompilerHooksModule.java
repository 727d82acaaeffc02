package com.torronix.maven.compiler;

import com.torronix.maven.mojo.property.ExecutionHook;

/**
 * Registers the descriptions of the maven-compiler-plugin goals: each runs for every mojo and
 * filters by class name itself.
 */
public class CompilerHooksModule extends com.torronix.maven.common.inject.BindingModule {

    @Override
    protected void configure() {
        addBinding(ExecutionHook.class, JavacMojoConfigurer.class);
        addBinding(ExecutionHook.class, CompilerMojoConfigurer.class);
        addBinding(ExecutionHook.class, TestCompilerMojoConfigurer.class);
    }
}
