/*
 * Single-method contract for anything that can report a text label.
 */
package com.torronix.enterprise.testdistribution.obfuscated.bridge;

public interface Labelled {

    String getLabel();

}
