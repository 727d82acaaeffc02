/*
 * Wraps another facade and writes values to the task logger at info level instead of passing them
 * on, while tags and server settings still go to the wrapped facade.
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import java.net.URI;

import javax.annotation.Nullable;

import org.gradle.api.logging.Logger;

class LoggingBuildScanFacade implements BuildScanFacade {

    private final BuildScanFacade delegate;
    private final Logger logger;

    LoggingBuildScanFacade(BuildScanFacade delegate, Logger logger) {
        this.delegate = delegate;
        this.logger = logger;
    }

    /**
     * putProperty, putSetProperty and putValue funnel into this method, so they only log as well.
     */
    @Override
    public void putString(String key, String value) {
        logger.info("{} = {}", key, value);
    }

    @Override
    public void addTag(String tag) {
        delegate.addTag(tag);
    }

    @Nullable
    @Override
    public URI getServer() {
        return delegate.getServer();
    }

    @Override
    public boolean allowsUntrustedServer() {
        return delegate.allowsUntrustedServer();
    }
}
