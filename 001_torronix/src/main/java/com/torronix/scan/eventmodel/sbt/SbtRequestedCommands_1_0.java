/*
 * Holds the list of commands the build was asked to run, as one event.
 */
package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

import java.util.List;

/**
 * The commands the build was asked to run.
 */
public class SbtRequestedCommands_1_0 implements EventData {

    public final List<String> commands;

    public SbtRequestedCommands_1_0(List<String> commands) {
        // The list is copied into an unmodifiable list, so the caller may reuse its own; a null
        // list stays null.
        this.commands = EventValues.normalize(commands);
    }
}
