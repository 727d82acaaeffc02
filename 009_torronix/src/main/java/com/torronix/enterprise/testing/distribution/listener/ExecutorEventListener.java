package com.torronix.enterprise.testing.distribution.listener;

/**
 * Receives the events of the test executors.
 */
public interface ExecutorEventListener {
}
