/*
 * Test case record for that dialect, adding the link text and the flaky flag.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.nullability.Nullable;

class FirebaseTestSuite extends TestCaseResult {
    @Nullable String webLink;
    boolean flaky;
}
