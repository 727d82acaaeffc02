/*
 * Builds the default test distribution settings for one Test task, which Gradle creates by
 * injection with the task, a ProviderFactory and a provider of shared configuration state. The
 * constructor only attaches conventions, and most of them are lazy providers. So values such as
 * the task's max parallel forks, project properties and retry settings are read when a property is
 * queried rather than when the extension is made, and a value set explicitly in a build script
 * replaces them. Retry defaults come from RetryConfigResolver, which uses the task's "retry"
 * extension when present and zero retries otherwise. The extension also owns two named containers,
 * for processed resources and workspace roots, and two restricted execution criteria objects that
 * back the local-only and remote-only settings.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.TestAccelerationDefaults;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.WorkspaceRootSpec;
import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.retry.RetryConfig;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.retry.RetryConfigResolver;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.InternalExtension;

import java.io.File;
import java.time.Duration;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.NamedDomainObjectContainer;
import org.gradle.api.NamedDomainObjectFactory;
import org.gradle.api.Project;
import org.gradle.api.logging.configuration.ShowStacktrace;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.api.tasks.testing.Test;

@Keep
public abstract class DefaultTestDistributionExtension implements TestDistributionExtensionInternal {
 
    /**
     * Relative path under the Gradle user home, joined with it below to form the default access
     * key file location.
     */
    private static final String ACCESS_KEYS_PATH_IN_GRADLE_USER_HOME = "enterprise/keys.properties";
    /**
     * Build-directory subfolder for outputs; each task gets its own folder inside it named after
     * the task, e.g. <build dir>/test-distribution-outputs/test for a task named "test".
     */
    private static final String DEFAULT_TEST_DISTRIBUTION_OUTPUTS_LOCATION = "test-distribution-outputs";

    /**
     * Elements are created by ProcessedResourcesSpecFactory, so every spec added by name receives
     * that name and the project's ObjectFactory.
     */
    private final NamedDomainObjectContainer<ProcessedResourcesSpec> processedResources;

    /**
     * Keyed by root name and filled in the constructor with three or four entries, depending on
     * whether a Gradle home directory is known.
     */
    private final NamedDomainObjectContainer<WorkspaceRootSpec> workspaceRoots;
    
    /**
     * Both criteria objects are created once per extension; the getter and the Action method of
     * each side return and configure the same instance.
     */
    private final TestDistributionExtension.RestrictedExecutionCriteria localExecutionCriteria;
    private final TestDistributionExtension.RestrictedExecutionCriteria remoteExecutionCriteria;

    @Inject
    public DefaultTestDistributionExtension(
        final Test test, final ProviderFactory providers, final Provider<InternalExtension> sharedConfigurationState
    ) {
        final Project project = test.getProject();
        final ObjectFactory objects = project.getObjects();

        getEnabled().convention(false);
        // Wrapping the getter in a provider means a maxParallelForks value set on the task after
        // this extension is created still becomes the default.
        getMaxLocalExecutors().convention(providers.provider(test::getMaxParallelForks));
        getRemoteExecutionPreferred().convention(false);
        getWaitTimeout().convention(Duration.ofSeconds(30));
        processedResources = project.container(ProcessedResourcesSpec.class, new ProcessedResourcesSpecFactory(objects));
        // Gives the requirements an empty value instead of leaving them absent, so reading them
        // without any configuration yields an empty collection.
        getRequirements().empty();

        getServer().convention(TestAccelerationDefaults.server(providers, sharedConfigurationState));
        getAccessKey().convention(TestAccelerationDefaults.accessKey(providers, sharedConfigurationState));
        getAllowUntrustedServer().convention(TestAccelerationDefaults.allowUntrustedServer(providers, sharedConfigurationState));
        // Both trace flags read their project property lazily, and an unset property gives false
        // through readBooleanProperty.
        getWriteTraceFile().convention(providers.provider(() -> TestDistributionProperties.isWriteTraceFile(project)));
        getWriteTestEventLogFile().convention(providers.provider(() -> TestDistributionProperties.isWriteTestEventLogFile(project)));

        getForkedVMShutdownTimeout().convention(ExecutionRequest.DEFAULT_TIMEOUT);

        // Resolution waits until query time, so a "retry" extension registered on the task after
        // this constructor runs is still found; the three retry conventions below all derive from
        // this provider through flatMap.
        final Provider<RetryConfig> retryConfig = providers.provider(() -> RetryConfigResolver.resolve(test, project));

        getMaxRetries().convention(retryConfig.flatMap(RetryConfig::getMaxRetries));
        getMaxFailures().convention(retryConfig.flatMap(RetryConfig::getMaxFailures));
        getFailOnPassedAfterRetry().convention(retryConfig.flatMap(RetryConfig::getFailOnPassedAfterRetry));
        // True for any start parameter other than the default INTERNAL_EXCEPTIONS, that is when
        // the build runs with --stacktrace or --full-stacktrace.
        getShowStacktraces().convention(project.getGradle().getStartParameter().getShowStacktrace() != ShowStacktrace.INTERNAL_EXCEPTIONS);

        getRootProjectName().convention(project.getRootProject().getName());
        // Unlike the trace flags, this property is read once, while the extension is constructed.
        getAllowUseWithoutBuildScans().convention(TestDistributionProperties.isAllowUseWithoutBuildScans(project));

        getTestDistributionOutputs().convention(project.getLayout().getBuildDirectory().dir(DEFAULT_TEST_DISTRIBUTION_OUTPUTS_LOCATION + "/" + test.getName()));
        getRetryInSameJvm().convention(true);
        // Has no value unless the system property holds an integer, because the lookup returns
        // null otherwise.
        getUnknownHistoryPartitionSize().convention(providers.provider(TestDistributionProperties::getUnknownHistoryPartitionSize));

        workspaceRoots = project.container(WorkspaceRootSpec.class);
        workspaceRoots.add(new WorkspaceRootSpec("rootDir", project.getRootDir().toPath()));
        workspaceRoots.add(new WorkspaceRootSpec("projectDir", project.getProjectDir().toPath()));

        // The Gradle installation directory is registered only when it is known, while the user
        // home below is always added.
        File gradleHomeDir = project.getGradle().getGradleHomeDir();
        if(gradleHomeDir != null) {
            workspaceRoots.add(new WorkspaceRootSpec("gradleHome", gradleHomeDir.toPath()));
        }

        File gradleUserHomeDir = project.getGradle().getGradleUserHomeDir();
        workspaceRoots.add(new WorkspaceRootSpec("gradleUserHome", gradleUserHomeDir.toPath()));


        // Captures gradleUserHomeDir from above; with a user home of /home/u/.gradle the default
        // becomes /home/u/.gradle/enterprise/keys.properties.
        getAccessKeyLocation().convention(project.getLayout().file(providers.provider(() -> new File(gradleUserHomeDir, ACCESS_KEYS_PATH_IN_GRADLE_USER_HOME))));

        this.localExecutionCriteria = objects.newInstance(TestDistributionExtension.RestrictedExecutionCriteria.class);
        this.remoteExecutionCriteria = objects.newInstance(TestDistributionExtension.RestrictedExecutionCriteria.class);
    }

    @Override
    public NamedDomainObjectContainer<ProcessedResourcesSpec> getProcessedResources() {
        return processedResources;
    }

    @Override
    public void processedResources(Action<? super NamedDomainObjectContainer<ProcessedResourcesSpec>> action) {
        // Runs the action immediately against the live container, so specs it adds are visible
        // through getProcessedResources at once.
        action.execute(processedResources);
    }

    @Override
    public NamedDomainObjectContainer<WorkspaceRootSpec> getWorkspaceRoots() {
        return workspaceRoots;
    }

    /**
     * Reads the current value of the deactivation flag at call time.
     */
    public boolean shouldTestRetryPluginBeDeactivated() {
        return getDeactivateRetryPlugin().get();
    }

    @Keep
    private static class ProcessedResourcesSpecFactory implements NamedDomainObjectFactory<ProcessedResourcesSpec> {
        private final ObjectFactory objectFactory;

        @Inject
        public ProcessedResourcesSpecFactory(ObjectFactory objectFactory) {
            this.objectFactory = objectFactory;
        }

        @Override
        public ProcessedResourcesSpec create(String name) {
            return objectFactory.newInstance(ProcessedResourcesSpec.class, name, objectFactory);
        }
    }


    @Override
    @Keep
    public TestDistributionExtension.RestrictedExecutionCriteria getLocalOnly() {
        return localExecutionCriteria;
    }

    @Override
    @Keep
    public void localOnly(Action<? super TestDistributionExtension.RestrictedExecutionCriteria> action) {
        action.execute(localExecutionCriteria);
    }

    @Override
    @Keep
    public TestDistributionExtension.RestrictedExecutionCriteria getRemoteOnly() {
        return remoteExecutionCriteria;
    }

    @Override
    @Keep
    public void remoteOnly(Action<? super TestDistributionExtension.RestrictedExecutionCriteria> action) {
        action.execute(remoteExecutionCriteria);
    }

}
