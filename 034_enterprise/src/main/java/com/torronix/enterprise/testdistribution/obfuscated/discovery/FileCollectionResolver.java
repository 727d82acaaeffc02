/*
 * Turns a Gradle file source into concrete files by choosing among three FileCollectionFactory
 * entry points, based on what TestDistributionFeatures reports for the running Gradle. The lenient
 * method is called directly. The two resolving overloads are looked up by reflection once, when
 * the class loads, and are invoked only when their branch is selected.
 */
package com.torronix.enterprise.testdistribution.obfuscated.discovery;

import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionFeatures;
import com.torronix.enterprise.testdistribution.obfuscated.reflection.ReflectionUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Optional;

import org.gradle.api.internal.file.FileCollectionFactory;

import static com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionFeatures.SINGLE_RESOLVING;
import static com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionFeatures.LENIENT_RESOLVING;

/**
 * Resolves sources to files through the {@link FileCollectionFactory} method offered by the current Gradle version.
 * The {@code resolving} variants are looked up reflectively.
 */
class FileCollectionResolver {

    /**
     * Empty when this Gradle's factory has no resolving(Object[]) method; it is read only on the
     * array branch.
     */
    private static final Optional<Method> resolvingArrayMethod =
            ReflectionUtil.findMethod(FileCollectionFactory.class, "resolving", Object[].class);

    private static final Optional<Method> resolvingSingleMethod =
            ReflectionUtil.findMethod(FileCollectionFactory.class, "resolving", Object.class);

    private final FileCollectionFactory fileCollectionFactory;

    FileCollectionResolver(FileCollectionFactory fileCollectionFactory) {
        this.fileCollectionFactory = fileCollectionFactory;
    }

    public Iterable<File> resolve(Object sources) {
        // The checks run in this order, so lenient resolution wins whenever it is supported and
        // the array variant is the fallback.
        if (TestDistributionFeatures.current().supports(LENIENT_RESOLVING)) {
            return fileCollectionFactory.resolvingLeniently(sources);
        } else if (TestDistributionFeatures.current().supports(SINGLE_RESOLVING)) {
            // Throws IllegalStateException if the feature is reported but the method was not
            // found, and NullPointerException if the reflective call returns null.
            return Objects.requireNonNull(ReflectionUtil.invoke(
                    fileCollectionFactory,
                    resolvingSingleMethod.orElseThrow(IllegalStateException::new),
                    sources));
        } else {
            // array-based variant: the sources are passed wrapped in an array
            return Objects.requireNonNull(ReflectionUtil.invoke(
                    fileCollectionFactory,
                    resolvingArrayMethod.orElseThrow(IllegalStateException::new),
                    new Object[]{new Object[]{sources}}));

        }
    }

}
