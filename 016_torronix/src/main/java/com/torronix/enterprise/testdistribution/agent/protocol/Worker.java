/*
 * Declares a worker's callbacks: start with a context, handle raw messages, initiate shutdown, and
 * stop.
 */
package com.torronix.enterprise.testdistribution.agent.protocol;

public interface Worker {
    String MANIFEST_ATTRIBUTE_NAME = "Worker-Class";

    void start(WorkerContext context) throws Exception;

    void handle(byte[] message) throws Exception;

    void initiateShutdown(String message);

    void stop();
}
