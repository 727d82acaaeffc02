/*
 * Immutable holder that pairs the test runner client with the progress logger registry used for
 * file uploads; of delegates to the generated ImmutableBuildContext, which rejects null arguments.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.runner.TestRunner;

import org.immutables.value.Value;

@Value.Immutable
interface BuildContext {

    static BuildContext of(TestRunner client,
                           ProgressLoggerRegistry fileUploadProgressLoggerRegistry) {
        return ImmutableBuildContext.of(client, fileUploadProgressLoggerRegistry);
    }

    TestRunner getClient();

    ProgressLoggerRegistry getFileUploadProgressLoggerRegistry();

}
