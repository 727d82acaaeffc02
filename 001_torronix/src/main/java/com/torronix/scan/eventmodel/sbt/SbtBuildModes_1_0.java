/*
 * Records six run-mode flags of a build as one event. The constructor only copies them, so any
 * combination is stored as given, including client and server both true.
 */
package com.torronix.scan.eventmodel.sbt;

import com.torronix.scan.eventmodel.EventData;

/**
 * How the build runs.
 */
public class SbtBuildModes_1_0 implements EventData {

    public final boolean interactive;

    public final boolean batch;

    public final boolean continuous;

    public final boolean offline;

    public final boolean client;

    public final boolean server;

    public SbtBuildModes_1_0(boolean interactive, boolean batch, boolean continuous, boolean offline, boolean client, boolean server) {
        this.interactive = interactive;
        this.batch = batch;
        this.continuous = continuous;
        this.offline = offline;
        this.client = client;
        this.server = server;
    }
}
