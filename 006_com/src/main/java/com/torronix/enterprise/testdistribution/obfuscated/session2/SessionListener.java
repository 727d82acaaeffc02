/*
 * Receives the forked test JVM's output, one call per line, tagged with the stream it came from.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;

import javax.annotation.concurrent.NotThreadSafe;

@FunctionalInterface
@NotThreadSafe
public interface SessionListener {
    void onJvmOutput(OutputMessage message);
}
