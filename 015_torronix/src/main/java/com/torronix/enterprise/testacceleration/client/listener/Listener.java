package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.testacceleration.client.connector.ConnectionListener;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionEventHandler;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionListener;

/**
 * A listener that is notified of every execution event.
 */
public interface Listener
    extends ConnectionListener, ExecutionEventHandler, ExecutorListener, SelectionListener {
}
