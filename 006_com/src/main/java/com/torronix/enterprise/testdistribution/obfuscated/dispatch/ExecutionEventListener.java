/*
 * Single listener type for execution messages and session callbacks; adds no members.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageListener;

public interface ExecutionEventListener extends ExecutionMessageListener, SessionListener {
}
