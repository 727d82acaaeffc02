/*
 * Works out which test framework a Surefire-style mojo runs by asking the mojo for its providers
 * through reflection. resolve fills the mojo's cli option list when needed and then gets the
 * providers. Only when there is exactly one provider does it map that provider's name to an enum
 * constant and gather its classpath. Each constant holds the provider class names that identify
 * it; an unknown name is kept as a plain string.
 */
package com.torronix.maven.common.testframework;

import com.torronix.proxy.Proxies;
import com.torronix.enterprise.common.functional.Either;
import com.torronix.enterprise.version.supported.gradle.Version;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.testdistribution.extension.GoalConfiguration;
import com.torronix.maven.testdistribution.extension.provider.TestProvider;
import com.torronix.scan.plugin.internal.reflection.Reflection;
import com.torronix.scan.plugin.internal.reflection.ReflectiveMethod;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoExecutionException;

public enum TestFramework {

    /**
     * JUnit 4 has two provider classes, so each constant holds a set of names rather than one.
     */
    JUNIT_4("org.apache.maven.surefire.junitcore.JUnitCoreProvider", "org.apache.maven.surefire.junit4.JUnit4Provider"),
    TEST_NG("org.apache.maven.surefire.testng.TestNGProvider"),
    JUNIT_PLATFORM("org.apache.maven.surefire.junitplatform.JUnitPlatformProvider");

    private static final String SUREFIRE_PACKAGE = "org.apache.maven.surefire";
    private static final Version MIN_VERSION = Version.parse("2.19");
    private final Set<String> providerClassNames;

    TestFramework(String... providerClassNames) {
        this.providerClassNames = ImmutableSet.copyOf(providerClassNames);
    }

    /**
     * Yields empty when the mojo reports zero or several providers. With exactly one, the result
     * pairs the matched framework, or the unmatched provider name, with a classpath. That
     * classpath stays empty when the plugin version is below GoalConfiguration.minimumVersion.
     */
    public static Optional<TestFrameworkSelection> resolve(Mojo mojo, MojoExecution mojoExecution) {
        Version pluginVersion = Version.parse(mojoExecution.getVersion());
        ensureCliOptions(mojo, pluginVersion);
        List<?> providers = getProviders(mojo);
        if (providers.size() == 1) {
            // The list element's type is not known here, so it is adapted to TestProvider instead
            // of being cast.
            TestProvider provider = Proxies.adapt(providers.get(0), TestProvider.class);
            Either<TestFramework, String> framework = resolveFramework(provider);
            boolean canResolveClasspath = pluginVersion.isAtLeast(GoalConfiguration.minimumVersion);
            Set<Path> classpath = canResolveClasspath ? getProviderClasspathPaths(provider) : Collections.emptySet();
            return Optional.of(new TestFrameworkSelection(framework, classpath));
        }

        return Optional.empty();
    }

    /**
     * From plugin version 2.19 on, fills an unset "cli" field with the result of commandLineOptions().
     */
    private static void ensureCliOptions(Mojo mojo, Version pluginVersion) {
        if (pluginVersion.isAtLeast(MIN_VERSION) && Reflection.fieldGetter(mojo.getClass(), "cli", List.class).get(mojo) == null) {
            Reflection.fieldSetter(mojo.getClass(), "cli", List.class)
                .set(mojo, (List<?>) Reflection.method(mojo.getClass(), "commandLineOptions", List.class).invoke(mojo));
        }
    }

    /**
     * Uses a no-argument createProviders when the lookup finds one. When the lookup yields null,
     * it takes two steps instead: generateTestClasspath first, then a createProviders overload
     * found by the runtime class of that classpath object.
     */
    private static List<?> getProviders(Mojo mojo) {
        ReflectiveMethod createProviders = Reflection.optionalMethod(mojo.getClass(), "createProviders", List.class);
        if (createProviders != null) {
            return (List<?>) createProviders.invoke(mojo);
        } else {
            Object classPath = Reflection.method(mojo.getClass(), "generateTestClasspath", Object.class).invoke(mojo);
            return (List<?>) Reflection.method(mojo.getClass(), "createProviders", List.class, classPath.getClass()).invoke(mojo, classPath);
        }
    }

    /**
     * Keeps the provider artifacts whose group id is not the plugin's own and returns their files
     * as paths. A MojoExecutionException is rethrown unchecked, so resolve declares no checked
     * exception.
     */
    private static Set<Path> getProviderClasspathPaths(TestProvider provider) {
        Set<Path> classpath;
        try {
            classpath = provider.getProviderClasspath().stream()
                                .filter(artifact -> !SUREFIRE_PACKAGE.equals(artifact.getGroupId()))
                                .map(Artifact::getFile)
                                .map(File::toPath)
                                .collect(ImmutableSet.toImmutableSet());
        } catch (MojoExecutionException e) {
            throw new RuntimeException(e);
        }
        return classpath;
    }

    /**
     * Takes the first constant whose name set contains the provider name; e.g. the JUnit4Provider
     * class name gives left(JUNIT_4). A name found in no set is returned unchanged as right(name).
     */
    private static Either<TestFramework, String> resolveFramework(TestProvider provider) {
        String providerName = provider.getProviderName();
        return Stream.of(TestFramework.values())
                     .filter(framework -> framework.providerClassNames.contains(providerName))
                     .findFirst()
                     .<Either<TestFramework, String>>map(Either::left)
                     .orElseGet(() -> Either.right(providerName));
    }
}
