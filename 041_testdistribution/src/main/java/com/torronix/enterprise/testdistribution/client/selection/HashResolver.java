/*
 * Looks up readable file paths and class names by their hash, using two maps from hash wrappers to
 * strings. Instances come from of, which hands both maps to the generated ImmutableHashResolver;
 * that class copies them into unmodifiable maps and rejects null keys and values. filePath falls
 * back to the string form of the hash value when no path is known. findFilePath and findClassName
 * wrap a raw Long in the matching hash type and return empty when nothing is known.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.ClassNameHash;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.ClassNameHashKeyDeserializer;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.PathHash;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.PathHashKeyDeserializer;
import com.torronix.obfuscation.KeepProperties;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@KeepProperties
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutableHashResolver.class)
@com.torronix.enterprise.testdistribution.obfuscated.a.y(a = {"filePathsByHash", "classNamesByHash"})
@Value.Immutable
public interface HashResolver {
    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = PathHashKeyDeserializer.class)
    Map<PathHash, String> getFilePathsByHash();

    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = ClassNameHashKeyDeserializer.class)
    Map<ClassNameHash, String> getClassNamesByHash();

    // Both maps are empty, so every find method returns empty and filePath always returns the
    // hash's own string form.
    HashResolver EMPTY = HashResolver.of(Collections.emptyMap(), Collections.emptyMap());

    static HashResolver of(Map<PathHash, String> filePathsByHash, Map<ClassNameHash, String> classNamesByHash) {
        return ImmutableHashResolver.of(filePathsByHash, classNamesByHash);
    }

    // The result is a set, so two hashes that give the same string add only one entry.
    default Set<String> filePaths(Set<PathHash> filePathHashes) {
        return filePathHashes.stream().map(this::filePath).collect(Collectors.toSet());
    }

    default String filePath(PathHash filePathHash) {
        // The map cannot hold null values, so a present key always yields a path.
        if (getFilePathsByHash().containsKey(filePathHash)) {
            return getFilePathsByHash().get(filePathHash);
        } else {
            return String.valueOf(filePathHash.getValue());
        }
    }

    default Optional<String> findFilePath(Long hashCode) {
        return Optional.ofNullable(getFilePathsByHash().get(PathHash.of(hashCode)));
    }

    default Optional<String> findClassName(Long hashCode) {
        return Optional.ofNullable(getClassNamesByHash().get(ClassNameHash.of(hashCode)));
    }
}
