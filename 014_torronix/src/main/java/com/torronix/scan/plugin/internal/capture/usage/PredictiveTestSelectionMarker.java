/*
 * Lets code flag predictive test selection as used without reaching detection.
 */
package com.torronix.scan.plugin.internal.capture.usage;

public interface PredictiveTestSelectionMarker {
    void markUsed();
}
