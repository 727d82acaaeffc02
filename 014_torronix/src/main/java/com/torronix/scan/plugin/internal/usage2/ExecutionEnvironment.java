/*
 * Where a product result applies; each constant's name is written into a product's features array
 * in the upload JSON.
 */
package com.torronix.scan.plugin.internal.usage2;

public enum ExecutionEnvironment {
    CI,
    LOCAL,
}
