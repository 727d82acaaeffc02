/*
 * Immutable pairing of the test runner client and the upload progress registry, built through
 * create, which delegates to the generated ImmutableBuildContext and rejects null for either
 * argument.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.runner.TestRunner;

import org.immutables.value.Value;

@Value.Immutable
interface BuildContext {

    static BuildContext create(TestRunner client, UploadProgressRegistry fileUploadProgressLoggerRegistry) {
        return ImmutableBuildContext.of(client, fileUploadProgressLoggerRegistry);
    }

    TestRunner getClient();

    UploadProgressRegistry getFileUploadProgressLoggerRegistry();

}
