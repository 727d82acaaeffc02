/*
 * Empty marker interface that the message value types here extend.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

public interface Message {
}
