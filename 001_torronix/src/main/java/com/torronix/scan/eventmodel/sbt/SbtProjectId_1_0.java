package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * Gives a project (its build URI and name) the id other events refer to it by.
 */
public class SbtProjectId_1_0 implements EventData {

    public final long id;

    public final String build;

    public final String project;

    public SbtProjectId_1_0(long id, String build, String project) {
        this.id = id;
        this.build = EventValues.normalize(build);
        this.project = EventValues.normalize(project);
    }
}
