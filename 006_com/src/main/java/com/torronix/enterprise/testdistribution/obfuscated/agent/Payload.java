/*
 * Empty marker interface; several command and message types here extend it.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

public interface Payload {

}
