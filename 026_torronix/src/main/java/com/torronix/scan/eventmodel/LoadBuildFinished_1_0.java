package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Build loading has been finished for a build.
 *
 */
@GradleVersion(version = "2.0", versions = "2.9")
@PluginVersion(a = "1.13")
public class LoadBuildFinished_1_0 implements EventData {

    public final long id;

    /**
     * Creates new instance.
     *
     * @param id ID
     */
    @JsonCreator
    public LoadBuildFinished_1_0(@HashId long id) {
        // Carries only an ID, with no build path.
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints the ID alone.
        return "LoadBuildFinished_1_0{"
            + "id=" + id
            + '}';
    }

}
