/*
 * Callback interface with one method for timestamp events and one for selection results.
 */
package com.torronix.enterprise.testacceleration.client.selection;

public interface SelectionListener {

    void onTimestamp(SelectionEvent event);

    void onEvent(SelectionResult selectionResult);
}
