/*
 * Declares the settings extension, registered under the name in NAME, that holds the server
 * address, project ID, access key and untrusted-server flag, and exposes the nested build scan
 * extension and the build cache type.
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

    /**
     * Nullable, like the project ID and access key getters, so callers must handle an unset
     * server.
     */
    @Nullable
    String getServer();

    void setProjectId(String projectId);

    @Nullable
    String getProjectId();

    void setAllowUntrustedServer(boolean allowUntrustedServer);

    boolean getAllowUntrustedServer();

    void setAccessKey(String accessKey);

    @Nullable
    String getAccessKey();

    Class<? extends GradleEnterpriseBuildCache> getBuildCache();

}
