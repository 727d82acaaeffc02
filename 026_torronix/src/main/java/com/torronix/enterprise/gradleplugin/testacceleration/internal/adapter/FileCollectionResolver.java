/*
 * Resolves any file notation into files through Gradle's FileCollectionFactory, picking the call
 * that fits the running Gradle version; the version checks run again on every resolve call.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.obfuscation.KeepMethods;
import com.torronix.proxy.Adapters;
import com.torronix.proxy.NotDelegated;

import java.io.File;

import org.gradle.api.internal.file.FileCollectionFactory;

@KeepMethods
public interface FileCollectionResolver extends Adapters.Adapter<FileCollectionFactory> {

    static FileCollectionResolver of(FileCollectionFactory fileCollectionFactory) {
        return Adapters.create(fileCollectionFactory, FileCollectionResolver.class);
    }

    @NotDelegated
    default Iterable<File> resolve(Object resolvable) {
        // On 7.0 and later it calls resolvingLeniently on the delegate. From 6.4 up to 7.0 it uses
        // the single-object resolving. On older versions it uses the array form, with the value as
        // the only element.
        if (GradleVersions.baseVersionCheck().greaterThanOrEqual(GradleVersions.gradle70)) {
            return delegate().resolvingLeniently(resolvable);
        } else if (GradleVersions.baseVersionCheck().greaterThanOrEqual(GradleVersions.gradle64)) {
            return resolving(resolvable);
        } else {
            return resolving(new Object[]{resolvable});
        }
    }

    Iterable<File> resolving(Object[] resolvables);

    Iterable<File> resolving(Object resolvable);

}
