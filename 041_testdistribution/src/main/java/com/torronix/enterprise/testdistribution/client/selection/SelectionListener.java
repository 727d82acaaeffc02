/*
 * Callback interface for selection timestamp events and for the selection events themselves.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SelectionEvent;

/**
 * Gets notified about test selection events.
 */
public interface SelectionListener {
    void onTimestampEvent(TimestampEvent event);

    void onEvent(SelectionEvent event);
}
