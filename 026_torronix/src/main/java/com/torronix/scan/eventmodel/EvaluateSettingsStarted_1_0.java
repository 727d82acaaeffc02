package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Build settings evaluation (aka "initialization") is about to be started.
 *
 */
@GradleVersion(version = "2.0", versions = "2.9")
@PluginVersion(a = "1.13")
public class EvaluateSettingsStarted_1_0 implements EventData {

    public final long id;

    public final String buildPath;

    /**
     * Creates new instance.
     *
     * @param id ID
     * @param buildPath build path
     */
    @JsonCreator
    public EvaluateSettingsStarted_1_0(@HashId long id,
                                   String buildPath
    ) {
        this.id = id;
        // Build path is required, while the ID is a primitive and stored as given.
        this.buildPath = Preconditions.b(buildPath);
    }

    @Override
    public String toString() {
        // Prints the build path in quotes.
        return "EvaluateSettingsStarted_1_0{"
            + "id=" + id
            + ", buildPath='" + buildPath + '\''
            + '}';
    }

}
