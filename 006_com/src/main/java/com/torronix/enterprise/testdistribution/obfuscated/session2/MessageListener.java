package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Every event type defaults to a no-op, so a listener overrides only the events it cares about.
 */
@NotThreadSafe
public interface MessageListener {
    default void onEvent(PartitionResultMessage message) { /*Empty implementation. Intentionally ignored */ }
    default void onEvent(ExecutionMessage message) { /*Empty implementation. Intentionally ignored */ }
    default void onEvent(PartitionMessage message) { /*Empty implementation. Intentionally ignored */ }
}
