/*
 * Holds the parsed start timestamp and host name of the currently open testsuite.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.nullability.Nullable;

import java.time.Instant;

public class SuiteState {
    @Nullable
    Instant timestamp;

    @Nullable
    String hostname;
}
