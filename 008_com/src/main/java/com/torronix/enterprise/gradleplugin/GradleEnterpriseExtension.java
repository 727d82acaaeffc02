package com.torronix.enterprise.gradleplugin;

import com.torronix.enterprise.gradleplugin.internal.cache.RemoteBuildCache;
import com.torronix.scan.plugin.BuildScanExtension;

import org.gradle.api.Action;
import org.gradle.api.NonExtensible;

/**
 * Configures Gradle Enterprise.
 */
@NonExtensible
public interface GradleEnterpriseExtension {
    /**
     * Returns the build scan extension associated with this extension.
     */
    BuildScanExtension getBuildScan();

    /**
     * Applies the given action to the associated build scan extension.
     *
     * @param action an action to be invoked on the build scan extension
     */
    void buildScan(Action<? super BuildScanExtension> action);

    /**
     * Configure the server to publish build scans to.
     *
     * @param server the URL (as a string) of the build scan service
     */
    void setServer(String server);

    /**
     * Returns the configured server.
     *
     * @return the server
     *
     * @see #setServer(String)
     */
    String getServer();

    /**
     * Configure whether to allow the use of an untrusted server.
     *
     * @param allowUntrustedServer whether to allow untrusted server
     */
    void setAllowUntrustedServer(boolean allowUntrustedServer);

    /**
     * Returns whether to allow the use of an untrusted server.
     *
     * @return whether untrusted server is allowed
     *
     * @see #setAllowUntrustedServer(boolean)
     */
    boolean getAllowUntrustedServer();

    /**
     * Returns a cache type to register, not an instance, for use with the build cache
     * configuration.
     */
    default Class<? extends GradleEnterpriseBuildCache> getBuildCache() {
        return RemoteBuildCache.class;
    }
}
