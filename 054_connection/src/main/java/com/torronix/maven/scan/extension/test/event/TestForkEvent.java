package com.torronix.maven.scan.extension.test.event;

import java.io.Serializable;

/**
 * An event a test JVM sends to the Maven JVM over the listener socket.
 */
public interface TestForkEvent extends Serializable {
}
