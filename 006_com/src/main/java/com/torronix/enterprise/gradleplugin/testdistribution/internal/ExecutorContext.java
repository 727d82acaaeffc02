/*
 * Bundles the test distribution client with the file upload progress logger registry as one
 * immutable value, whose implementation is generated by the Immutables annotation processor.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.session.TestDistributionClient;

import org.immutables.value.Value;

@Value.Immutable
interface ExecutorContext {

    /**
     * The two arguments become the value's two attributes, passed to the generated of factory in
     * attribute order.
     */
    static ExecutorContext create(TestDistributionClient client, FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry) {
        return ImmutableTestDistributionBuildContext.of(client, fileUploadProgressLoggerRegistry);
    }

    TestDistributionClient getClient();

    FileUploadProgressLoggerRegistry getFileUploadProgressLoggerRegistry();
}
