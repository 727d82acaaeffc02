/*
 * Holds two shared SLF4J markers, each fetched once by name from MarkerFactory, for tagging log
 * events.
 */
package com.torronix.enterprise.edgenode;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public final class LogMarkers {
    public static final Marker siemMarker = MarkerFactory.getMarker("SIEM");
    public static final Marker frontendErrorMarker = MarkerFactory.getMarker("FRONTEND_ERROR");

    private LogMarkers() {}
}
