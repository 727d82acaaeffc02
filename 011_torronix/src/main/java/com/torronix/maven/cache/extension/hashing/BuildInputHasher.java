/*
 * Gathers every file path named by the artifact, path and input entries of a HashProperties into
 * one set. It also builds a set of root directories: the project basedir when present, the session
 * request's base directory and the local repository's base directory. Both sets are fixed in the
 * constructor and handed to each PathHashables built later. The two hashing methods return
 * HashValue lambdas, so a line's values are read and expanded only when appendToHashBuilder runs,
 * appending each PathHashables result in order.
 */
package com.torronix.maven.cache.extension.hashing;

import com.torronix.maven.common.context.CommonAnnotations;
import com.torronix.maven.cache.extension.fingerprint.HashLine;
import com.torronix.maven.cache.extension.fingerprint.HashProperties;
import com.torronix.maven.cache.extension.fingerprint.HashValue;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.io.File;
import java.util.Iterator;

import org.apache.maven.execution.MavenSession;

class BuildInputHasher {

    /**
     * Paths of all declared input files; the set builder keeps only the first of any duplicate
     * path.
     */
    private final ImmutableSet<String> inputPaths;
    private final ImmutableSet<String> rootPaths;

    BuildInputHasher(HashProperties properties) {
        ImmutableSet.Builder<String> builder = ImmutableSet.builder();
        for (HashProperties.ArtifactEntry artifact : properties.getArtifactEntries()) {
            artifact.getFiles().stream().map(File::getPath).forEach(builder::add);
        }
        for (HashProperties.PathEntry pathEntry : properties.getPathEntries()) {
            // Path entries without a file contribute nothing to the input set.
            if (pathEntry.getFile() != null) {
                builder.add(pathEntry.getFile().getPath());
            }
        }
        for (HashProperties.InputEntry inputEntry : properties.getInputEntries()) {
            inputEntry.getFiles().stream().map(File::getPath).forEach(builder::add);
        }

        inputPaths = builder.build();

        CommonAnnotations commonAnnotations = properties.getContext();
        MavenSession session = commonAnnotations.getSession();
        File basedir = commonAnnotations.getProject().getBasedir();

        ImmutableSet.Builder<String> rootBuilder = ImmutableSet.builder();
        if (basedir != null) {
            rootBuilder.add(basedir.getPath());
        }
        // These two are added without a null check, so the request base directory and the local
        // repository basedir must be non-null, because the Guava set builder rejects null.
        rootBuilder.add(session.getRequest().getBaseDirectory());
        rootBuilder.add(session.getLocalRepository().getBasedir());
        rootPaths = rootBuilder.build();
    }

    public HashValue hashPaths(HashLine line) {
        return hashBuilder -> {
            line.getValues().forEach(path -> {
                PathHashables pathHashables = new PathHashables(path, rootPaths, inputPaths);
                pathHashables.forEach(hashValue -> hashValue.appendToHashBuilder(hashBuilder));
            });
        };
    }

    // Values come in name/value pairs; a trailing unpaired value is hashed as a plain path.
    public HashValue hashPathsWithProperties(HashLine line) {
        // Example: values [a, 1, b, 2, c] give property a with value 1, property b with value 2,
        // then c hashed as a plain path.
        return hashBuilder -> {
            Iterator<String> iterator = line.getValues().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (iterator.hasNext()) {
                    String valueStr = iterator.next();
                    SystemPropertyHashables hashables = new SystemPropertyHashables(key, valueStr, rootPaths, inputPaths);
                    hashables.forEach(hashValue -> hashValue.appendToHashBuilder(hashBuilder));
                } else {
                    PathHashables hashables = new PathHashables(key, rootPaths, inputPaths);
                    hashables.forEach(hashValue -> hashValue.appendToHashBuilder(hashBuilder));
                }
            }
        };
    }

}
