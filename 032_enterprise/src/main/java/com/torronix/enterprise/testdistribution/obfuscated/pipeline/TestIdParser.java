package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TestIdParser {

    /**
     * Expects text, a slash, then a bracket pair with a colon, such as "suite/[class:com.Foo]"
     * giving "com.Foo". The greedy first group means the last colon inside the brackets splits the
     * pair.
     */
    private static final Pattern TEST_ID_PATTERN = Pattern.compile(".+/\\[(.+):(.+)]", Pattern.DOTALL);

    /**
     * Extracts the class name from the supplied {@code testId}.
     *
     * @param testId value to parse
     * @return class name, never {@code null}
     * @throws IllegalArgumentException if the provided {@code testId} does not match the expected pattern/format
     */
    public static String extractClassName(TestId testId) {
        Matcher matcher = TEST_ID_PATTERN.matcher(testId.getValue());
        if (matcher.matches()) {
            return matcher.group(2);
        } else {
            throw new IllegalArgumentException(String.format("'%s' is not a well-formed test ID", testId));
        }
    }

}
