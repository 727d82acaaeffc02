/*
 * Wraps another test distribution configuration and forwards most getters to it unchanged, but
 * blocks direct reads of the remote executor count and of the fallback-on-missing-prerequisites
 * flag, each of which exists as a plain and an override property. Callers read those two only
 * through the Resolved methods, which combine both properties of the pair. finalizeValues freezes
 * the enabled flag, the remote executor override and both fallback properties on the delegate,
 * after which Gradle rejects further changes to them.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.develocity.agent.gradle.internal.test.ProcessedResourcesSpec;
import com.torronix.develocity.agent.gradle.internal.test.TestDistributionConfigurationInternal;
import com.torronix.develocity.agent.gradle.internal.test.WorkspaceRootSpec;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.develocity.agent.gradle.test.TestDistributionConfiguration;

import java.net.URI;
import java.time.Duration;

import javax.annotation.Nullable;

import org.gradle.api.NamedDomainObjectContainer;
import org.gradle.api.file.DirectoryProperty;
import org.gradle.api.provider.Property;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.SetProperty;

/**
 * Delegating configuration that exposes overridable properties only through their resolved values.
 */
public class ResolvedTestDistributionConfiguration implements TestDistributionConfigurationInternal {

    /**
     * Receives every forwarded call; the resolved getters read both the override and the plain
     * property from it.
     */
    private final TestDistributionConfigurationInternal delegate;

    /**
     * Only used to combine the two fallback providers in
     * getFallbackToRegularExecutionOnMissingPrerequisitesResolved.
     */
    private final ProviderApi providers;

    public ResolvedTestDistributionConfiguration(TestDistributionConfigurationInternal configuration,
                                                 ProviderApi providers) {
        this.delegate = configuration;
        this.providers = providers;
    }

    @Override
    public Property<Boolean> getEnabled() {
        return delegate.getEnabled();
    }

    @Override
    public Property<Integer> getMaxRemoteExecutorsWithOverride() {
        // Throws so that callers cannot read the override alone and miss the plain value;
        // getMaxRemoteExecutorsResolved combines both.
        throw new UnsupportedOperationException("use getMaxRemoteExecutorsResolved()");
    }

    @Override
    public Property<Integer> getMaxLocalExecutors() {
        return delegate.getMaxLocalExecutors();
    }

    @Override
    public Property<Integer> getMaxRemoteExecutors() {
        // Throws for the same reason as the override getter, so the plain value is never read
        // without the override.
        throw new UnsupportedOperationException("use getMaxRemoteExecutorsResolved()");
    }

    /**
     * The override wins whenever it has a value: override unset and plain 4 gives 4, override 2
     * and plain 4 gives 2, and both unset gives null.
     */
    @Nullable
    public Integer getMaxRemoteExecutorsResolved() {
        Integer value = delegate.getMaxRemoteExecutorsWithOverride().getOrNull();
        if (value != null) {
            return value;
        }
        value = delegate.getMaxRemoteExecutors().getOrNull();
        return value;
    }

    @Override
    public Property<Boolean> getRemoteExecutionPreferred() {
        return delegate.getRemoteExecutionPreferred();
    }

    @Override
    public Property<Duration> getWaitTimeout() {
        return delegate.getWaitTimeout();
    }

    @Override
    public Property<Boolean> getRetryInSameJvm() {
        return delegate.getRetryInSameJvm();
    }

    @Override
    public SetProperty<String> getRequirements() {
        return delegate.getRequirements();
    }

    @Override
    public TestDistributionConfiguration.RestrictedExecutionCriteria getLocalOnly() {
        return delegate.getLocalOnly();
    }

    @Override
    public TestDistributionConfiguration.RestrictedExecutionCriteria getRemoteOnly() {
        return delegate.getRemoteOnly();
    }

    @Override
    public Property<Integer> getMaxRecoverableFailures() {
        return delegate.getMaxRecoverableFailures();
    }

    @Override
    public Property<URI> getServer() {
        return delegate.getServer();
    }

    @Override
    public Property<String> getAccessKey() {
        return delegate.getAccessKey();
    }

    @Override
    public Property<Boolean> getAllowUntrustedServer() {
        return delegate.getAllowUntrustedServer();
    }

    @Override
    public NamedDomainObjectContainer<ProcessedResourcesSpec> getProcessedResources() {
        return delegate.getProcessedResources();
    }

    @Override
    public Property<Boolean> getWriteTraceFile() {
        return delegate.getWriteTraceFile();
    }

    @Override
    public Property<Boolean> getWriteTestEventLogFile() {
        return delegate.getWriteTestEventLogFile();
    }

    @Override
    public Property<Duration> getForkedVMShutdownTimeout() {
        return delegate.getForkedVMShutdownTimeout();
    }

    @Override
    public Property<Duration> getPreferredMaxDuration() {
        return delegate.getPreferredMaxDuration();
    }

    @Override
    public Property<Boolean> getShowStacktraces() {
        return delegate.getShowStacktraces();
    }

    @Override
    public Property<String> getRootProjectName() {
        return delegate.getRootProjectName();
    }

    @Override
    public NamedDomainObjectContainer<WorkspaceRootSpec> getWorkspaceRoots() {
        return delegate.getWorkspaceRoots();
    }

    @Override
    public DirectoryProperty getTestDistributionOutputs() {
        return delegate.getTestDistributionOutputs();
    }

    @Override
    public Property<Integer> getMaxPartitionsPerRemoteSession() {
        return delegate.getMaxPartitionsPerRemoteSession();
    }

    @Override
    public Property<Duration> getMaxRemoteSessionDuration() {
        return delegate.getMaxRemoteSessionDuration();
    }

    @Override
    public Property<Integer> getUnknownHistoryPartitionSize() {
        return delegate.getUnknownHistoryPartitionSize();
    }

    @Override
    public Property<Boolean> getUseErsatzEngineForJUnitVintageDiscovery() {
        return delegate.getUseErsatzEngineForJUnitVintageDiscovery();
    }

    @Override
    public Property<Boolean> getFallbackToRegularExecutionOnMissingPrerequisitesWithOverride() {
        // Blocked so the override is only seen combined with the plain flag.
        throw new UnsupportedOperationException("use getFallbackToRegularExecutionOnMissingPrerequisitesResolved");
    }

    @Override
    public Property<Boolean> getFallbackToRegularExecutionOnMissingPrerequisites() {
        // Blocked for the same reason; read the resolved getter instead.
        throw new UnsupportedOperationException("use getFallbackToRegularExecutionOnMissingPrerequisitesResolved");
    }

    /**
     * Passes the override provider first and the plain one second to ProviderApi.resolve, as raw
     * Provider types; if the combined provider has no value the result is false, never null,
     * unlike getMaxRemoteExecutorsResolved.
     */
    public Boolean getFallbackToRegularExecutionOnMissingPrerequisitesResolved() {
        return providers.resolve(
            (Provider) delegate.getFallbackToRegularExecutionOnMissingPrerequisitesWithOverride(),
            (Provider) delegate.getFallbackToRegularExecutionOnMissingPrerequisites()
        ).getOrElse(false);
    }

    /**
     * Each call acts on the delegate's own properties, so the freeze is also seen by anyone
     * holding the delegate directly.
     */
    public void finalizeValues() {
        delegate.getEnabled().finalizeValue();
        delegate.getMaxRemoteExecutorsWithOverride().finalizeValue();
        delegate.getFallbackToRegularExecutionOnMissingPrerequisites().finalizeValue();
        delegate.getFallbackToRegularExecutionOnMissingPrerequisitesWithOverride().finalizeValue();
    }

}
