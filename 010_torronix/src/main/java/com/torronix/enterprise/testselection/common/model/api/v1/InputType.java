/*
 * Distinguishes the two kinds of test-target input: dependencies and sources.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

public enum InputType {
    DEPENDENCY,

    SOURCE
}
