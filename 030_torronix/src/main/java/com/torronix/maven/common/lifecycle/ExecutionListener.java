/*
 * A callback interface for session start, mojo execution and mojo failure. Every method has an
 * empty default, so an implementation overrides only the hooks it needs. The start and execution
 * hooks may throw Maven's execution and failure exceptions; the failure hook cannot.
 */
package com.torronix.maven.common.lifecycle;

import com.torronix.maven.cache.extension.context.CacheExtensionContext;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

public interface ExecutionListener {
    default void onSessionStart(CacheExtensionContext context) throws MojoExecutionException, MojoFailureException {
    }

    default void onMojoFailure(Mojo mojo, MojoExecution mojoExecution, Exception error) {
    }

    default void onMojoExecution(Mojo mojo, MojoExecution mojoExecution) throws MojoExecutionException, MojoFailureException {
    }
}
