package com.torronix.maven.common.testframework;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.scan.shared.version.Version;
import com.torronix.scan.plugin.internal.reflect.MethodInvoker;
import com.torronix.scan.plugin.internal.reflect.Reflection;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;

public enum TestFrameworkType {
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

        if (providers.size() == 1) {
            return findByProviderName(providers.get(0));
        }
        return Optional.empty();
    }

    private static void injectCommandLineOptions(Mojo mojo, MojoExecution mojoExecution) {
        // When the cli field is not set, fill it with the result of commandLineOptions()
        Version mojoVersion = Version.parse(mojoExecution.getVersion());
        if (mojoVersion.isAtLeast(Version.parse("2.19"))
            && Reflection.fieldGetter(mojo.getClass(), "cli", List.class).get(mojo) == null) {
            Reflection.fieldSetter(mojo.getClass(), "cli", List.class).set(mojo, Reflection.method(mojo.getClass(), "commandLineOptions", List.class, new Class[0]).invoke(mojo));
        }
    }

    private static List<?> resolveProviders(Mojo mojo) {
        // createProviders() without arguments, if the mojo has it
        MethodInvoker<List> providerMethod =
            Reflection.optionalMethod(
                mojo.getClass(),
                "createProviders",
                List.class,
                new Class[0]);

        if (providerMethod != null) {
            return providerMethod.invoke(mojo);
        } else {
            // otherwise createProviders(testClasspath)
            Object surefireClassLoader = Reflection.method(mojo.getClass(), "generateTestClasspath", Object.class, new Class[0])
                .invoke(mojo);
            return Reflection
                .method(mojo.getClass(),
                    "createProviders",
                    List.class,
                    surefireClassLoader.getClass())
                .invoke(mojo, surefireClassLoader);
        }
    }

    private static Optional<TestFrameworkType> findByProviderName(Object provider) {
        String providerClassName = Reflection.method(provider.getClass(), "getProviderName", String.class, new Class[0])
            .invoke(provider);

        return Stream.of(values())
            .filter(it -> it.providerClassNames.contains(providerClassName))
            .findFirst();
    }
}
