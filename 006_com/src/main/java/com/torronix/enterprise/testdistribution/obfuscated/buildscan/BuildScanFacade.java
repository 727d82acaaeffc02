/*
 * Gives plugin code a typed view of an untyped build scan extension object, built as a proxy
 * through ProxyFactory. Default bodies supply fallbacks: a null access key, empty root paths,
 * no-op listeners and an UNSPECIFIED publishing setting, while test task inputs and capture throw
 * a TestSelectionException. Each TaskKey overload unpacks the key into build path, task path and
 * id and calls the flat overload. The static helpers turn a Provider of the facade into lazy
 * providers for server URI, access key and the untrusted-server flag, branching on the running
 * Gradle version.
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import com.torronix.enterprise.testdistribution.client.api.TestSelectionException;
import com.torronix.enterprise.testdistribution.obfuscated.proxy.ProxyFactory;
import com.torronix.enterprise.testdistribution.obfuscated.proxy.SkipDelegation;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionFailureType;
import com.torronix.enterprise.testdistribution.obfuscated.testexec.GradleVersions;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepMethods;

import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

@KeepMethods
public interface BuildScanFacade extends ProxyFactory.Delegated<Object> {

    /**
     * Returns a proxy of this interface over the given instance, built by ProxyFactory.
     */
    static BuildScanFacade of(Object instance) {
        return ProxyFactory.createProxy(instance, BuildScanFacade.class);
    }

    /**
     * Nullable; the static getServer helper passes it through uri(), which keeps null as null
     * instead of failing in URI.create.
     */
    @Nullable
    String getServer();

    /**
     * A null here leaves the provider from getAccessKey(providers, ...) without a value instead of
     * holding null.
     */
    default String getAccessKey() {
        return null;
    }

    boolean getAllowUntrustedServer();

    @SkipDelegation
    default Optional<SnapshotTaskInputsBuildOperationType.Result> getTestTaskInputs(TaskKey taskKey) {
        return getTestTaskInputs(taskKey.getBuildPath(), taskKey.getTaskPath(), taskKey.getTaskId());
    }

    default Optional<SnapshotTaskInputsBuildOperationType.Result> getTestTaskInputs(String buildPath, String taskPath, long taskId) {
        // Throws instead of returning an empty Optional, so a caller cannot mistake missing
        // support for a task without inputs.
        throw new TestSelectionException("Using Predictive Test Selection requires Gradle Enterprise Gradle plugin 3.10 or later");
    }

    default Map<String, String> getRootPaths() {
        return Collections.emptyMap();
    }

    @SkipDelegation
    default void onTestSelectionStarted(TaskKey taskKey) {
        onTestSelectionStarted(taskKey.getBuildPath(), taskKey.getTaskPath(), taskKey.getTaskId());
    }

    default void onTestSelectionStarted(String buildPath, String taskPath, long taskId) {
    }

    @SkipDelegation
    default void onTestSelectionFinishedSuccessfully(TaskKey taskKey, Map<String, Integer> selectedTestClasses, Map<String, Integer> notSelectedTestClasses, Map<String, Duration> notSelectedTestClassDurations) {
        onTestSelectionFinishedSuccessfully(taskKey.getBuildPath(), taskKey.getTaskPath(), taskKey.getTaskId(), selectedTestClasses, notSelectedTestClasses, notSelectedTestClassDurations);
    }

    default void onTestSelectionFinishedSuccessfully(String buildPath, String taskPath, long taskId, Map<String, Integer> selectedTestClasses, Map<String, Integer> notSelectedTestClasses, Map<String, Duration> notSelectedTestClassDurations) {
    }

    @SkipDelegation
    default void onTestSelectionFinishedWithFailure(TaskKey taskKey, SelectionFailureType type, @Nullable Throwable throwable) {
        onTestSelectionFinishedWithFailure(taskKey.getBuildPath(), taskKey.getTaskPath(), taskKey.getTaskId(), type.name(), throwable);
    }

    default void onTestSelectionFinishedWithFailure(String buildPath, String taskPath, long taskId, String type, @Nullable Throwable throwable) {
    }

    default String getBuildLogicPublishingSetting() {
        return "UNSPECIFIED";
    }

    default Capture getCapture() {
        // Same failure as getTestTaskInputs when capture settings are not available.
        throw new TestSelectionException("Using Predictive Test Selection requires Gradle Enterprise Gradle plugin 3.10 or later");
    }

    /**
     * On Gradle 6.2 or later a null server leaves the mapped provider absent, so uri() sees only
     * non-null values; older versions instead wrap a lambda in providers.provider that checks
     * isPresent first and returns null when the facade is missing.
     */
    static Provider<URI> getServer(ProviderFactory providers, Provider<BuildScanFacade> buildScanFacadeProvider) {
        if (GradleVersions.isAtLeast6_2()) {
            return buildScanFacadeProvider
                    .map(BuildScanFacade::getServer)
                    .map(BuildScanFacade::uri);
        } else {
            return providers.provider(() -> {
                if (buildScanFacadeProvider.isPresent()) {
                    return uri(buildScanFacadeProvider.get().getServer());
                }
                return null;
            });
        }
    }

    /**
     * Same version split as getServer; a missing facade or null key gives a provider with no value
     * on either path.
     */
    static Provider<String> getAccessKey(ProviderFactory providers, Provider<BuildScanFacade> buildScanFacadeProvider) {
        if (GradleVersions.isAtLeast6_2()) {
            return buildScanFacadeProvider
                    .map(BuildScanFacade::getAccessKey);
        } else {
            return providers.provider(() -> {
                if (buildScanFacadeProvider.isPresent()) {
                    return buildScanFacadeProvider.get().getAccessKey();
                }
                return null;
            });
        }
    }

    /**
     * A missing facade yields false: through orElse on Gradle 5.6 or later, through the explicit
     * isPresent branch before that.
     */
    static Provider<Boolean> getAllowUntrusted(ProviderFactory providers, Provider<BuildScanFacade> buildScanFacadeProvider) {
        Provider<Boolean> allowUntrustedBuiltIn = buildScanFacadeProvider
            .map(BuildScanFacade::getAllowUntrustedServer);
        if (GradleVersions.isAtLeast5_6()) {
            return allowUntrustedBuiltIn.orElse(false);
        } else {
            return providers.provider(() -> {
                if (buildScanFacadeProvider.isPresent()) {
                    return buildScanFacadeProvider.get().getAllowUntrustedServer();
                }
                return false;
            });
        }
    }

    @Nullable
    static URI uri(@Nullable String server) {
        // URI.create throws IllegalArgumentException on a malformed string.
        return server == null ? null : URI.create(server);
    }

    @KeepMethods
    interface Capture extends ProxyFactory.Delegated<Object> {

        boolean isTaskInputFiles();

    }

}
