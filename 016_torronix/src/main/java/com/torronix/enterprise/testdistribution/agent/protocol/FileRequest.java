/*
 * Value type naming content by hash namespace and value to be placed at a target path, flagged as
 * file or directory. create rejects null strings or path, and equality compares all four fields.
 */
package com.torronix.enterprise.testdistribution.agent.protocol;

import java.nio.file.Path;

import org.immutables.value.Value;

@Value.Immutable
public interface FileRequest {
    static FileRequest create(String contentHashNamespace, String contentHashValue, boolean directory, Path targetPath) {
        return ImmutableFileRequest.create(contentHashNamespace, contentHashValue, directory, targetPath);
    }

    String getContentHashNamespace();

    String getContentHashValue();

    boolean isDirectory();

    Path getTargetPath();
}
