package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.selecttests.ClassNameHash;
import com.torronix.enterprise.selecttests.FilePathHash;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

/**
 * Turns the hashes of the server's answer back into the file paths and class names they stand for.
 */
@Value.Style(allParameters = true)
@Value.Immutable
@JsonSerialize(as = ImmutableHashResolver.class)
public interface HashResolver {

    Map<FilePathHash, String> getFilePathsByHash();

    Map<ClassNameHash, String> getClassNamesByHash();

    static HashResolver of(Map<FilePathHash, String> filePathsByHash, Map<ClassNameHash, String> classNamesByHash) {
        return ImmutableHashResolver.of(filePathsByHash, classNamesByHash);
    }

    /**
     * An unknown hash becomes its number as text.
     */
    default Set<String> resolve(Set<FilePathHash> filePathHashes) {
        return filePathHashes.stream()
            .map(hash -> getFilePathsByHash().getOrDefault(hash, String.valueOf(hash.getValue())))
            .collect(Collectors.toSet());
    }
}
