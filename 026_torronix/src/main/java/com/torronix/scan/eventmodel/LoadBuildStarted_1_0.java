package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Build loading is about to be started for a given build.
 *
 */
@GradleVersion(version = "2.0", versions = "2.9")
@PluginVersion(a = "1.13", b = "1.15")
public class LoadBuildStarted_1_0 implements EventData {

    public final long id;

    /**
     * Composite build path.
     */
    public final String buildPath;

    /**
     * Creates new instance.
     *
     * @param id ID
     * @param buildPath build path (@see {@link #buildPath})
     */
    @JsonCreator
    public LoadBuildStarted_1_0(@HashId long id,
                            String buildPath
    ) {
        this.id = id;
        // The composite build path is required.
        this.buildPath = Preconditions.b(buildPath);
    }

    @Override
    public String toString() {
        // Prints the build path in quotes.
        return "LoadBuildStarted_1_0{"
            + "id=" + id
            + ", buildPath='" + buildPath + '\''
            + '}';
    }

}
