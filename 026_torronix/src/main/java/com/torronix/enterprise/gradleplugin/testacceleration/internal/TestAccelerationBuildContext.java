/*
 * Bundles the request dispatcher with the upload progress operation tracker into one immutable
 * value; of delegates to the generated implementation, which rejects null arguments.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.executor.RequestDispatcher;

import org.immutables.value.Value;

@Value.Immutable
public interface TestAccelerationBuildContext {
    RequestDispatcher getClient();

    ProgressOperationTracker getFileUploadProgressLoggerRegistry();

    static TestAccelerationBuildContext of(RequestDispatcher client, ProgressOperationTracker fileUploadProgressLoggerRegistry) {
        return TestAccelerationBuildContextImpl.of(client, fileUploadProgressLoggerRegistry);
    }
}
