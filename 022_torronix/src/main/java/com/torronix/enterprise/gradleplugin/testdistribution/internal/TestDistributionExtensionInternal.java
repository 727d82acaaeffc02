package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.WorkspaceRootSpec;
import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.obfuscation.Keep;

import java.net.URI;
import java.time.Duration;

import org.gradle.api.Action;
import org.gradle.api.NamedDomainObjectContainer;
import org.gradle.api.file.DirectoryProperty;
import org.gradle.api.file.RegularFileProperty;
import org.gradle.api.provider.Property;
import org.gradle.api.tasks.Internal;
import org.gradle.api.tasks.Optional;

/**
 * Written from its callers (no part holds it): the members of the "distribution" extension that
 * the plugin sets and reads but a build script does not, as 004's DefaultTestDistributionExtension
 * gives them conventions and 026's TestAccelerationRequests reads them.
 */
@Keep
public interface TestDistributionExtensionInternal extends TestDistributionExtension {

    @Internal
    Property<URI> getServer();

    @Internal
    Property<String> getAccessKey();

    @Internal
    Property<Boolean> getAllowUntrustedServer();

    @Internal
    RegularFileProperty getAccessKeyLocation();

    @Internal
    Property<Boolean> getWriteTraceFile();

    @Internal
    Property<Boolean> getWriteTestEventLogFile();

    @Internal
    Property<Duration> getForkedVMShutdownTimeout();

    @Internal
    Property<Boolean> getShowStacktraces();

    @Internal
    Property<String> getRootProjectName();

    @Internal
    Property<Boolean> getAllowUseWithoutBuildScans();

    @Internal
    DirectoryProperty getTestDistributionOutputs();

    @Optional
    @Internal
    Property<Integer> getUnknownHistoryPartitionSize();

    /**
     * Set by the configurer to the same decision that installs the acceleration executer.
     */
    @Internal
    Property<Boolean> getDeactivateRetryPlugin();

    @Internal
    Property<Boolean> getFallbackToRegularExecutionOnMissingJUnitPlatformWithOverride();

    @Internal
    NamedDomainObjectContainer<ProcessedResourcesSpec> getProcessedResources();

    void processedResources(Action<? super NamedDomainObjectContainer<ProcessedResourcesSpec>> action);

    @Internal
    NamedDomainObjectContainer<WorkspaceRootSpec> getWorkspaceRoots();

}
