/*
 * Acts on mojos descended from the Surefire plugin class: for an unsupported plugin version it
 * adds a warning and stops, and only the exact Surefire class, not a subclass, gets its properties
 * validated.
 */
package com.torronix.maven.test.hooks;

import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.TestFramework;

import org.apache.maven.plugin.Mojo;

class SurefireHook implements ExecutionHook {

    private static final String SUREFIRE_MOJO_NAME = "org.apache.maven.plugin.surefire.SurefirePlugin";


    @Override
    public void apply(MojoContext<Mojo> ctx) {
        if (!ClassNameMatcher.hasAncestorNamed(SUREFIRE_MOJO_NAME, ctx.getMojo().getClass())) {
            return;
        }
        if (!TestFramework.SUREFIRE.supports(ctx.getExecution().getVersion())) {
            ctx.propertyBuilder().warn(TestFramework.SUREFIRE.describeRequirement());
            return;
        }
        // Subclasses pass the ancestor check but skip validation.
        if (ctx.getMojo().getClass().getName().equals(SUREFIRE_MOJO_NAME)) {
            ctx.propertyBuilder().validate();
        }
    }

}
