/*
 * Marker for events that must be Serializable; it declares no methods.
 */
package com.torronix.scan.plugin.internal.events;

import java.io.Serializable;

public interface ScanEvent extends Serializable {}
