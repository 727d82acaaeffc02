/*
 * A read-only tree of getters that exposes the agent's resolved configuration: the enabled state,
 * the main server, the storage directory, the build cache, build scan settings and the project id.
 * Callers start at the root and reach settings through nested interfaces such as
 * getBuildCache().getRemote().getServer().getCredentials(). Server connection data is shared
 * through ServerConfiguration, which the authenticated server and the remote cache server both
 * extend with their own extra fields. Getters marked @Nullable may return null, and callers must
 * handle that.
 */
package com.torronix.maven.common.configuration;

import com.torronix.develocity.agent.maven.api.scan.BuildScanPublishing;
import com.torronix.annotation.Nullable;
import com.torronix.maven.common.configuration.model.BuildScanUserData;
import com.torronix.maven.common.configuration.model.InvocationTimePublishRequest;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.scan.agent.project.ProjectId;

import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Root of the configuration tree; every section is reached through one of its getters.
 */
@KeepMethodNames
public interface DevelocityConfiguration {
    boolean isInitialized();

    boolean isEnabled();

    AuthenticatedServerConfiguration getServer();

    StorageDirectoryConfiguration getStorageDirectory();

    BuildCacheConfiguration getBuildCache();

    BuildScanConfiguration getBuildScan();

    ProjectId getProjectId();

    /**
     * Build scan section; it has its own authenticated server, separate from the root getServer().
     */
    @KeepMethodNames
    interface BuildScanConfiguration {
        AuthenticatedServerConfiguration getServer();

        /**
         * Nullable, so callers must handle a missing publish mode.
         */
        @Nullable
        PublishMode getPublishMode();

        @Nullable
        InvocationTimePublishRequest getInvocationTimePublishRequest();

        TermsOfUseConfiguration getTermsOfUse();

        boolean isBackgroundBuildScanUpload();

        boolean isPublishIfAuthenticated();

        boolean isWarnIfMissingAuthenticationRequired();

        ObfuscationConfiguration getObfuscation();

        CaptureConfiguration getCapture();

        PublishingConfiguration getPublishing();

        BuildScanUserData getUserData();

        @KeepMethodNames
        interface PublishingConfiguration {
            /**
             * A list of predicates, each tested against a PublishingContext; how their results are
             * combined is decided by the caller.
             */
            List<Predicate<BuildScanPublishing.PublishingContext>> getOnlyIf();
        }

        @KeepMethodNames
        interface CaptureConfiguration {
            boolean isFileFingerprints();

            boolean isBuildLogging();

            boolean isTestLogging();

            boolean isResourceUsage();
        }

        /**
         * Each function replaces a captured raw value before it is used; a null function leaves
         * that value untouched by this setting.
         */
        @KeepMethodNames
        interface ObfuscationConfiguration {
            @Nullable
            Function<? super String, ? extends String> getUsernameObfuscator();

            @Nullable
            Function<? super String, ? extends String> getHostnameObfuscator();

            /**
             * Maps the whole list of addresses to a list of strings, so the output need not match
             * the input one to one.
             */
            @Nullable
            Function<? super List<InetAddress>, ? extends List<String>> getIpAddressesObfuscator();

            @Nullable
            Function<? super String, ? extends String> getExternalProcessNameObfuscator();
        }

        @KeepMethodNames
        interface TermsOfUseConfiguration {
            Setting<URI> getUrl();

            Setting<String> getAccept();
        }
    }

    /**
     * Build cache section; the local and remote caches each have their own enabled and store
     * switches.
     */
    @KeepMethodNames
    interface BuildCacheConfiguration {
        boolean isRequireClean();

        LocalBuildCacheConfiguration getLocal();

        RemoteBuildCacheConfiguration getRemote();

        @KeepMethodNames
        interface RemoteBuildCacheConfiguration {
            boolean isEnabled();

            boolean isStoreEnabled();

            RemoteCacheServerConfiguration getServer();

            /**
             * Adds protocol options and credentials to the shared server id, URL and
             * untrusted-server settings.
             */
            @KeepMethodNames
            interface RemoteCacheServerConfiguration extends ServerConfiguration {
                boolean isAllowInsecureProtocol();

                boolean isUseExpectContinue();

                CredentialsConfiguration getCredentials();

                /**
                 * Username and password are each nullable, so either may be missing independently.
                 */
                @KeepMethodNames
                interface CredentialsConfiguration {
                    @Nullable
                    String getUsername();

                    @Nullable
                    String getPassword();
                }
            }
        }

        @KeepMethodNames
        interface LocalBuildCacheConfiguration {
            boolean isEnabled();

            boolean isStoreEnabled();

            Path getDirectory();

            CleanupPolicyConfiguration getCleanupPolicy();

            /**
             * Cleanup is controlled by an interval between runs and a retention period, both given
             * as Durations.
             */
            @KeepMethodNames
            interface CleanupPolicyConfiguration {
                boolean isEnabled();

                Duration getCleanupInterval();

                Duration getRetentionPeriod();
            }
        }
    }

    /**
     * Holds both the current storage path and a deprecated one.
     */
    @KeepMethodNames
    interface StorageDirectoryConfiguration {
        Path getPath();

        Path getDeprecatedPath();
    }

    /**
     * A server that also has an access key; the key is nullable.
     */
    @KeepMethodNames
    interface AuthenticatedServerConfiguration extends ServerConfiguration {
        @Nullable
        String getAccessKey();
    }

    /**
     * Base for every server entry: nullable id and URL, plus a flag for untrusted servers.
     */
    @KeepMethodNames
    interface ServerConfiguration {
        @Nullable
        String getId();

        @Nullable
        URI getUrl();

        boolean isAllowUntrusted();
    }
}
