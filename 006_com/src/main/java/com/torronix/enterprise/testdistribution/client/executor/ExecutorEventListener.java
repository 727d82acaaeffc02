package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorPoolEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorStatusEvent;

/**
 * Receives start and finish notifications for three kinds of executor events; each kind has its
 * own overload, chosen by the static argument type.
 */
public interface ExecutorEventListener {

    void onStarted(ExecutorEvent started);

    void onStarted(ExecutorPoolEvent started);

    void onStarted(ExecutorStatusEvent started);

    void onFinished(ExecutorEvent finished);

    void onFinished(ExecutorPoolEvent finished);

    void onFinished(ExecutorStatusEvent finished);
}
