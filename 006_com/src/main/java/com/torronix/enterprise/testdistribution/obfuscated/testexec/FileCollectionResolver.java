/*
 * Adapts Gradle's internal FileCollectionFactory so a property value can be resolved into files
 * across Gradle versions. The of method wraps the factory in a proxy from ProxyFactory, and
 * resolve then picks the factory method that fits the running Gradle version.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testexec;

import com.torronix.enterprise.testdistribution.obfuscated.proxy.ProxyFactory;
import com.torronix.enterprise.testdistribution.obfuscated.proxy.SkipDelegation;
import com.torronix.obfuscation.KeepMethods;

import java.io.File;

import org.gradle.api.internal.file.FileCollectionFactory;

@KeepMethods
public interface FileCollectionResolver extends ProxyFactory.Delegated<FileCollectionFactory> {

    static FileCollectionResolver of(FileCollectionFactory fileCollectionFactory) {
        return ProxyFactory.createProxy(fileCollectionFactory, FileCollectionResolver.class);
    }

    @SkipDelegation
    default Iterable<File> resolve(Object sources) {
        // From Gradle 7.0 on, resolvingLeniently on the wrapped factory is used. From 6.4 to
        // before 7.0, the single-value resolving overload is used. Older versions get the value
        // wrapped in a one-element array.
        if (GradleVersions.versionCheck().isAtLeast(GradleVersions.VERSION_7_0)) {
            return getDelegate().resolvingLeniently(sources);
        } else if (GradleVersions.versionCheck().isAtLeast(GradleVersions.VERSION_6_4)) {
            return resolving(sources);
        } else {
            return resolving(new Object[]{sources});
        }
    }

    Iterable<File> resolving(Object[] sources);

    Iterable<File> resolving(Object sources);

}
