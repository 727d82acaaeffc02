package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Projects loading has been finished for a build - all the projects has been loaded.
 *
 */
@GradleVersion(version = "2.0", versions = "2.9")
@PluginVersion(a = "1.13")
public class LoadProjectsFinished_1_0 implements EventData {

    public final long id;

    /**
     * Creates new instance.
     *
     * @param id ID
     */
    @JsonCreator
    public LoadProjectsFinished_1_0(@HashId long id) {
        // Carries only an ID, stored as given.
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints the ID alone.
        return "LoadProjectsFinished_1_0{"
            + "id=" + id
            + '}';
    }

}
