/*
 * Extracts the name part from a test ID of the form prefix/[type:name].
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TestNameExtractor {
    /**
     * The greedy groups split at the last '/[' and the last colon; for example,
     * a/[class:Foo]/[method:bar()] yields bar(). DOTALL lets the parts span lines.
     */
    private static final Pattern TEST_ID_PATTERN = Pattern.compile(
        ".+/\\[(.+):(.+)]",
        Pattern.DOTALL);

    public static String extractTestName(TestId testId) {
        Matcher matcher = TEST_ID_PATTERN.matcher(testId.getValue());
        if (matcher.matches()) {
            return matcher.group(2);
        } else {
            // An ID that does not end in a bracketed pair throws instead of returning a partial
            // name.
            throw new IllegalArgumentException(String.format("'%s' is not a well-formed test ID", testId));
        }
    }
}
