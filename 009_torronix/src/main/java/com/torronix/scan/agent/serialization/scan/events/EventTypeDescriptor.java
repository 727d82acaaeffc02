package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildTool;

/**
 * Describes an event type by its build tool and name.
 */
public interface EventTypeDescriptor {
    /**
     * Must be the build tool that assignIds is called with, or assignment fails.
     */
    BuildTool getBuildTool();

    /**
     * Must equal the type part of the matching event data class name, e.g. "MvnBuildFinished" for
     * a class named MvnBuildFinished_1_0.
     */
    String getName();
}
