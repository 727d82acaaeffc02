/*
 * Holds the per-test-task distribution settings as lazy Gradle properties whose defaults are
 * installed once, in the constructor, as conventions. A value set by a build script overrides a
 * convention, and unset values fall back to the task, the project, a system property or the
 * helper-derived values. The getters return the same container and criteria objects created in the
 * constructor, and the Action-taking methods run a configuration block against those same
 * instances, so both styles edit shared state. Processed-resource entries are created through a
 * nested factory, while workspace roots are pre-filled with the root, project and Gradle home
 * directories.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.WorkspaceRootSpec;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.a.d;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.b_2;
import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.testacceleration.client.execution.aw;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.StateAccess;

import java.io.File;
import java.time.Duration;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.NamedDomainObjectContainer;
import org.gradle.api.NamedDomainObjectFactory;
import org.gradle.api.Project;
import org.gradle.api.Transformer;
import org.gradle.api.logging.configuration.ShowStacktrace;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Property;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.api.tasks.testing.Test;

@Keep
public abstract class DefaultTestDistributionExtension implements TestDistributionExtensionInternal {

    /**
     * Resolved against the Gradle user home directory to build the default access key file
     * location.
     */
    private static final String ACCESS_KEYS_PATH_IN_GRADLE_USER_HOME = "enterprise/keys.properties";
    private static final String DEFAULT_TEST_DISTRIBUTION_OUTPUTS_LOCATION = "test-distribution-outputs";

    private final NamedDomainObjectContainer<ProcessedResourcesSpec> processedResources;
    private final NamedDomainObjectContainer<WorkspaceRootSpec> workspaceRoots;
    private final TestDistributionExtension.RestrictedExecutionCriteria localExecutionCriteria;
    private final TestDistributionExtension.RestrictedExecutionCriteria remoteExecutionCriteria;
    /**
     * Nothing gives this property a convention, so it has a value only when the system property is
     * set or a caller sets one.
     */
    private Property<Boolean> fallbackToRegularExecutionOnMissingJUnitPlatform;

    @Inject
    public DefaultTestDistributionExtension(Test testTask, ProviderFactory providers, Provider<StateAccess.c> stateService) {
        Project project = testTask.getProject();
        ObjectFactory objects = project.getObjects();
        getEnabled().convention(false);
        // Wrapping the read in a provider defers it until the property is queried, so a fork count
        // of 4 set on the task after this runs still yields 4 local executors.
        getMaxLocalExecutors().convention(providers.provider(testTask::getMaxParallelForks));
        getRemoteExecutionPreferred().convention(false);
        getWaitTimeout().convention(Duration.ofSeconds(30));
        processedResources = project.container(ProcessedResourcesSpec.class, new ProcessedResourcesSpecFactory(objects));
        // Gives the requirements an explicit empty value rather than leaving them without one.
        getRequirements().empty();
        // Server, access key and untrusted-server defaults come from helpers that read both the
        // providers and the state service.
        getServer().convention(b_2.a(providers, stateService));
        getAccessKey().convention(b_2.b(providers, stateService));
        getAllowUntrustedServer().convention(b_2.c(providers, stateService));
        getWriteTraceFile().convention(providers.provider(() -> b.b(project)));
        getWriteTestEventLogFile().convention(providers.provider(() -> b.c(project)));
        getForkedVMShutdownTimeout().convention(aw.a_4);
        // Stack traces are shown unless Gradle's stacktrace option is at its default of internal
        // exceptions only, so running with --stacktrace or --full-stacktrace turns them on.
        getShowStacktraces().convention(project.getGradle().getStartParameter().getShowStacktrace() != ShowStacktrace.INTERNAL_EXCEPTIONS);
        getRootProjectName().convention(project.getRootProject().getName());
        getAllowUseWithoutBuildScans().convention(b.a(project));
        // The default output is a per-task subfolder under the build directory, for example
        // test-distribution-outputs/test for a task named test, and it follows later changes to
        // the build directory.
        getTestDistributionOutputs().convention(project.getLayout().getBuildDirectory().dir(DEFAULT_TEST_DISTRIBUTION_OUTPUTS_LOCATION + "/" + testTask.getName()));
        getRetryInSameJvm().convention(true);
        getUnknownHistoryPartitionSize().convention(providers.provider(b::a));
        workspaceRoots = project.container(WorkspaceRootSpec.class);
        workspaceRoots.add(new WorkspaceRootSpec("rootDir", project.getRootDir().toPath()));
        workspaceRoots.add(new WorkspaceRootSpec("projectDir", project.getProjectDir().toPath()));

        // getGradleHomeDir can return null, so the gradleHome root is registered only when a home
        // exists, while the user home is always added.
        File gradleHomeDir = project.getGradle().getGradleHomeDir();
        if (gradleHomeDir != null) {
            workspaceRoots.add(new WorkspaceRootSpec("gradleHome", gradleHomeDir.toPath()));
        }

        File gradleUserHomeDir = project.getGradle().getGradleUserHomeDir();
        workspaceRoots.add(new WorkspaceRootSpec("gradleUserHome", gradleUserHomeDir.toPath()));
        // The file is built inside a provider so the path is resolved lazily against the captured
        // user home directory.
        getAccessKeyLocation().convention(project.getLayout().file(providers.provider(() -> new File(gradleUserHomeDir, ACCESS_KEYS_PATH_IN_GRADLE_USER_HOME))));

        // Both criteria objects are created once, so the getters and the localOnly and remoteOnly
        // actions all operate on these exact instances.
        this.localExecutionCriteria = objects.newInstance(TestDistributionExtension.RestrictedExecutionCriteria.class);
        this.remoteExecutionCriteria = objects.newInstance(TestDistributionExtension.RestrictedExecutionCriteria.class);
        this.fallbackToRegularExecutionOnMissingJUnitPlatform = objects.property(Boolean.class);

        // This must run after the property is created on the previous line, because the setup
        // method writes into that field.
        setupFallbackToRegularExecutionOnMissingJUnitPlatformProperty(providers, objects);
    }

    /**
     * When d.i() is true, the system property is read through the provider API, which is absent
     * when the property is unset; otherwise System.getProperty is read lazily, and returning null
     * leaves the property absent as well. In both branches "true" in any letter case maps to true,
     * and any other text maps to false.
     */
    private void setupFallbackToRegularExecutionOnMissingJUnitPlatformProperty(ProviderFactory providers, ObjectFactory objectFactory) {
        if (d.i()) {
            fallbackToRegularExecutionOnMissingJUnitPlatform.set(providers.systemProperty("develocity.testing.fallbackToRegularExecutionOnMissingJUnitPlatform").map(new Transformer<Boolean, String>() {
                @Override
                public Boolean transform(String fallbackAsString) {
                    return Boolean.parseBoolean(fallbackAsString);
                }
            }));
        } else {
            fallbackToRegularExecutionOnMissingJUnitPlatform.set(providers.provider(() -> {
                String fallbackAsString = System.getProperty("develocity.testing.fallbackToRegularExecutionOnMissingJUnitPlatform");
                return fallbackAsString == null ? null : Boolean.parseBoolean(fallbackAsString);
            }));
        }
    }

    @Override
    public NamedDomainObjectContainer<ProcessedResourcesSpec> getProcessedResources() {
        return processedResources;
    }

    @Override
    public void processedResources(Action<? super NamedDomainObjectContainer<ProcessedResourcesSpec>> action) {
        action.execute(processedResources);
    }

    @Override
    public NamedDomainObjectContainer<WorkspaceRootSpec> getWorkspaceRoots() {
        return workspaceRoots;
    }

    public boolean shouldTestRetryPluginBeDeactivated() {
        // The constructor sets no convention for this property, so get() needs a value to have
        // been configured, or it throws.
        return getDeactivateRetryPlugin().get();
    }

    @Keep
    @Override
    public TestDistributionExtension.RestrictedExecutionCriteria getLocalOnly() {
        return localExecutionCriteria;
    }

    @Keep
    @Override
    public void localOnly(Action<? super TestDistributionExtension.RestrictedExecutionCriteria> action) {
        // The action runs immediately against the shared criteria instance, not a copy.
        action.execute(localExecutionCriteria);
    }

    @Keep
    @Override
    public TestDistributionExtension.RestrictedExecutionCriteria getRemoteOnly() {
        return remoteExecutionCriteria;
    }

    @Keep
    @Override
    public void remoteOnly(Action<? super TestDistributionExtension.RestrictedExecutionCriteria> action) {
        action.execute(remoteExecutionCriteria);
    }

    @Keep
    @Override
    public Property<Boolean> getFallbackToRegularExecutionOnMissingJUnitPlatformWithOverride() {
        // Returns the live property, so a caller's set() replaces the system-property provider
        // wired in the constructor.
        return fallbackToRegularExecutionOnMissingJUnitPlatform;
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

}
