package com.torronix.maven.test.hooks;

import com.torronix.maven.cache.core.mojo.support.ClassNameMatcher;
import com.torronix.maven.cache.core.mojo.support.ExecutionHook;
import com.torronix.maven.cache.core.mojo.support.MojoContext;
import com.torronix.maven.cache.core.mojo.support.TestFramework;

import org.apache.maven.plugin.Mojo;

class SurefireHook implements ExecutionHook {

    private static final String SUREFIRE_MOJO_NAME = "org.apache.maven.plugin.surefire.SurefirePlugin";


    @Override
    public void execute(MojoContext<Mojo> ctx) {
        // Matches the surefire mojo class or a class derived from it; any other mojo is left
        // alone.
        if (!ClassNameMatcher.matches(SUREFIRE_MOJO_NAME, ctx.getMojo().getClass())) {
            return;
        }
        if (!TestFramework.SUREFIRE.isSupported(ctx.getPlugin().getVersion())) {
            ctx.caching().disable(TestFramework.SUREFIRE.unsupportedReason());
            return;
        }
        // Only the exact class name enables caching; subclasses pass the version check but keep
        // their existing caching state.
        if (ctx.getMojo().getClass().getName().equals(SUREFIRE_MOJO_NAME)) {
            ctx.caching().enable();
        }
    }

}
