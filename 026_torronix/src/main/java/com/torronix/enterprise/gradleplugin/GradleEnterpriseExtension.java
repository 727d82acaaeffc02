/*
 * Declares the settings-level extension through which build scripts configure build scans, the
 * server, trust of untrusted servers, the access key and the cache type.
 */
package com.torronix.enterprise.gradleplugin;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildScanExtension;

import javax.annotation.Nullable;

import org.gradle.api.Action;
import org.gradle.api.NonExtensible;

@Keep
@NonExtensible
public interface GradleEnterpriseExtension {

    String NAME = "gradleEnterprise";

    BuildScanExtension getBuildScan();

    void buildScan(Action<? super BuildScanExtension> action);

    void setServer(String server);

    @Nullable
    String getServer();

    void setAllowUntrustedServer(boolean allowUntrustedServer);

    boolean getAllowUntrustedServer();

    void setAccessKey(String accessKey);

    @Nullable
    String getAccessKey();

    /**
     * Returns the class to register as the build cache type. The factory refuses any configuration
     * that is not a RemoteBuildCache.
     */
    Class<? extends GradleEnterpriseBuildCache> getBuildCache();

}
