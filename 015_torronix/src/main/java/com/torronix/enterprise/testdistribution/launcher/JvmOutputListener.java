/*
 * Callback that receives each output line of a forked JVM as it arrives.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutput;

@FunctionalInterface
public interface JvmOutputListener {
    void onJvmOutput(JvmOutput jvmOutput);
}
