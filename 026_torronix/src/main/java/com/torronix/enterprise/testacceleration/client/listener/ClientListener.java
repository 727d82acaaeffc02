package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.testacceleration.client.connector.ConnectionListener;
import com.torronix.enterprise.testacceleration.client.events.TestEventListener;
import com.torronix.enterprise.testacceleration.client.executor.ExecutionListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionListener;

/**
 * Listener which can be registered to get notified about various events during test execution.
 * Events fall into one of these categories:
 * <ul>
 * <li> connection events</li>
 * <li> test discovery / selection events</li>
 * <li> executor events</li>
 * <li> execution events</li>
 * </ul>
 */
public interface ClientListener
        extends TestEventListener, ConnectionListener, ExecutionListener, SelectionListener {
}
