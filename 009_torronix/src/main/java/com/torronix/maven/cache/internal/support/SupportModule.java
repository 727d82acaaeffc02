package com.torronix.maven.cache.internal.support;

import com.torronix.maven.caching.goal.extraction.DefaultExtractorChain;
import com.torronix.maven.caching.goal.extraction.ExtractorChain;
import com.torronix.maven.common.inject.ExtensionModuleBase;

/**
 * Describes goals for the cache.
 */
public class SupportModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        bind(ExtractorChain.class).to(DefaultExtractorChain.class);
    }
}
