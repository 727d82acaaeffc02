package com.torronix.maven.cache.internal.support;

import com.google.inject.Key;
import com.google.inject.name.Names;
import com.torronix.maven.cache.module.CachingMavenPluginManager;
import com.torronix.maven.cache.mojo.DefaultExtractorChain;
import com.torronix.maven.caching.goal.extraction.ExtractorChain;
import com.torronix.maven.common.inject.ExtensionModuleBase;

import org.apache.maven.plugin.MavenPluginManager;
import org.eclipse.sisu.inject.Sources;

/**
 * Puts the goal cache into Maven: the plugin manager whose mojos run through the goal executions,
 * and the description of goals for the cache.
 */
public class SupportModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        // Bound as Maven's default plugin manager and ranked above Maven's own, so Maven looks this
        // one up.
        binder().withSource(Sources.prioritize(Integer.MAX_VALUE))
            .bind(Key.get(MavenPluginManager.class, Names.named("default"))).to(CachingMavenPluginManager.class);
        bind(ExtractorChain.class).to(DefaultExtractorChain.class);
    }
}
