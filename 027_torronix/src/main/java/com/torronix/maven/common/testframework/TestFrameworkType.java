/*
 * Works out which test framework a test-running mojo will use by reflecting into the mojo. detect
 * first fills the mojo's command-line options field when its version needs it, then asks the mojo
 * for its providers. It maps the class name of the only provider to a constant, and each constant
 * lists the provider class names that stand for it. Zero providers, several providers or an
 * unknown provider name give an empty result.
 */
package com.torronix.maven.common.testframework;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.version.Version;
import com.torronix.scan.plugin.internal.reflect.MethodInvoker;
import com.torronix.scan.plugin.internal.reflect.ReflectionUtils;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;

public enum TestFrameworkType {
    /**
     * Either provider class name maps to this constant.
     */
    JUNIT_4("org.apache.maven.surefire.junitcore.JUnitCoreProvider",
        "org.apache.maven.surefire.junit4.JUnit4Provider"),
    TEST_NG("org.apache.maven.surefire.testng.TestNGProvider"),
    JUNIT_PLATFORM("org.apache.maven.surefire.junitplatform.JUnitPlatformProvider");

    private final Set<String> providerClassNames;

    TestFrameworkType(String... providerClassNames) {
        this.providerClassNames = ImmutableSet.copyOf(providerClassNames);
    }

    public static Optional<TestFrameworkType> detect(Mojo mojo, MojoExecution mojoExecution) {
        injectCommandLineOptions(mojo, mojoExecution);
        List<?> providers = resolveProviders(mojo);

        // With zero or several providers no single framework can be named, so the result is empty.
        if (providers.size() == 1) {
            return findByProviderName(providers.get(0));
        }
        return Optional.empty();
    }

    private static void injectCommandLineOptions(Mojo mojo, MojoExecution mojoExecution) {
        // When the cli field is not set, fill it with the result of commandLineOptions()
        Version mojoVersion = Version.parse(mojoExecution.getVersion());
        // This applies only to mojo versions 2.19 or later and only while the field is still null,
        // so an existing value is never overwritten; it runs before resolveProviders.
        if (mojoVersion.isAtLeast(Version.parse("2.19"))
            && ReflectionUtils.fieldAccessor(mojo.getClass(), "cli", List.class).readFrom(mojo) == null) {
            ReflectionUtils.fieldWriter(mojo.getClass(), "cli", List.class).write(mojo, ReflectionUtils.methodInvoker(mojo.getClass(), "commandLineOptions", List.class, new Class[0]).invokeOn(mojo));
        }
    }

    private static List<?> resolveProviders(Mojo mojo) {
        // createProviders() without arguments, if the mojo has it
        MethodInvoker<List> providerMethod =
            ReflectionUtils.tryMethodInvoker(
                mojo.getClass(),
                "createProviders",
                List.class,
                new Class[0]);

        // tryMethodInvoker gives null when there is no no-argument createProviders. That selects
        // the fallback, which first builds the test classpath and then looks up createProviders by
        // the classpath's runtime class.
        if (providerMethod != null) {
            return providerMethod.invokeOn(mojo);
        } else {
            // otherwise createProviders(testClasspath)
            Object surefireClassLoader = ReflectionUtils.methodInvoker(mojo.getClass(), "generateTestClasspath", Object.class, new Class[0])
                .invokeOn(mojo);
            return ReflectionUtils
                .methodInvoker(mojo.getClass(),
                    "createProviders",
                    List.class,
                    surefireClassLoader.getClass())
                .invokeOn(mojo, surefireClassLoader);
        }
    }

    private static Optional<TestFrameworkType> findByProviderName(Object provider) {
        String providerClassName = ReflectionUtils.methodInvoker(provider.getClass(), "getProviderName", String.class, new Class[0])
            .invokeOn(provider);

        // The match is on the exact class name, and the first constant in declaration order whose
        // set contains it wins; no name appears in two constants, so at most one can match.
        return Stream.of(values())
            .filter(it -> it.providerClassNames.contains(providerClassName))
            .findFirst();
    }
}
