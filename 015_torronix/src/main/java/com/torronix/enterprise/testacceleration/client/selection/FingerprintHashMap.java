package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

/**
 * The hash map file a selection in debug mode writes beside its report: the file paths and class
 * names by the hash codes the report holds ({@link HashResolver}'s JSON form).
 */
public final class FingerprintHashMap {

    private final Map<Long, String> filePathsByHash;
    private final Map<Long, String> classNamesByHash;

    @JsonCreator
    public FingerprintHashMap(@JsonProperty("filePathsByHash") Map<Long, String> filePathsByHash,
                              @JsonProperty("classNamesByHash") Map<Long, String> classNamesByHash) {
        this.filePathsByHash = filePathsByHash == null ? Collections.emptyMap() : filePathsByHash;
        this.classNamesByHash = classNamesByHash == null ? Collections.emptyMap() : classNamesByHash;
    }

    /** Empty for a hash the map does not hold. */
    Optional<String> findFilePath(long hashCode) {
        return Optional.ofNullable(filePathsByHash.get(hashCode));
    }

    Optional<String> findClassName(long hashCode) {
        return Optional.ofNullable(classNamesByHash.get(hashCode));
    }
}
