/*
 * Callback for each line the forked test JVM writes, tagged with whether it came from standard
 * output or standard error.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.obfuscated.model.JvmOutputEvent;

import javax.annotation.concurrent.NotThreadSafe;

@FunctionalInterface
@NotThreadSafe
public interface JvmOutputListener {

    void onJvmOutput(JvmOutputEvent event);

}
