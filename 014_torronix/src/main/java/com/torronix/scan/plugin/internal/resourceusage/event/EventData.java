/*
 * Marker interface whose concrete class toIdeaEvent uses to choose an event.
 */
package com.torronix.scan.plugin.internal.resourceusage.event;

public interface EventData {}
