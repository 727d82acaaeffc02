package com.torronix.maven.scan.extension.test.listener.testng;

import com.torronix.nullability.Nullable;

import org.immutables.value.Value;
import org.testng.ITestResult;

/**
 * The finish of a test class, held back while its after-class methods may still run.
 */
@Value.Immutable
interface BufferedClassFinishedEvent {

    TestNGTestIdentifier testIdentifier();

    long startTime();

    @Value.Default
    default long endTime() {
        return startTime();
    }

    @Nullable
    ITestResult result();

}
