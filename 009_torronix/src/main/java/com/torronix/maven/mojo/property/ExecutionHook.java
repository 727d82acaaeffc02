/*
 * Declares a single callback that receives a context bound to a Maven mojo.
 */
package com.torronix.maven.mojo.property;

import org.apache.maven.plugin.Mojo;

public interface ExecutionHook {
    void apply(MojoContext<Mojo> context);
}
