/*
 * Forwards test lifecycle events and captured output to a Surefire reporter's listener. Only
 * writeTestOutput is coded here. It chooses between two Surefire method signatures at runtime.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.MethodUtils;
import com.torronix.proxy.DefaultMethodProxy;

import java.nio.charset.StandardCharsets;

public interface TestListener extends DefaultMethodProxy.DelegateAccessor<Object> {
    void testSetStarting(ReportEntry report);

    void testStarting(ReportEntry report);

    default void writeTestOutput(final String text, final boolean stdout) {
        try {
            try {
                // Tries the String-based signature first, with a fixed false as the middle
                // argument.
                MethodUtils.invokeMethod(getDelegate(), "writeTestOutput", new Object[]{
                        text,
                        false,
                        stdout
                });
            } catch (NoSuchMethodException e) {
                // Falls back to the byte-array signature, encoded as UTF-8. For example, "é" is
                // two bytes, so it writes offset 0 and length 2.
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                MethodUtils.invokeMethod(getDelegate(),
                             "writeTestOutput",
                             bytes,
                             0,
                             bytes.length,
                             stdout);
            }
        } catch (ReflectiveOperationException e) {
            // Failures of both attempts, and errors thrown inside the target, become
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    void testSucceeded(ReportEntry report);

    void testSkipped(ReportEntry report);

    void testAssumptionFailure(ReportEntry report);

    void testSetCompleted(ReportEntry report);

    void testFailed(ReportEntry report);

    void testError(ReportEntry report);
}
