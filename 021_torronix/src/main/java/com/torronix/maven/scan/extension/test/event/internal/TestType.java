/*
 * Kinds of node a started test can be; TestStartedEvent defaults to TEST.
 */
package com.torronix.maven.scan.extension.test.event.internal;

public enum TestType {
    OTHER,
    PARTITION,
    ENGINE,
    CLASS,
    TEST
}
