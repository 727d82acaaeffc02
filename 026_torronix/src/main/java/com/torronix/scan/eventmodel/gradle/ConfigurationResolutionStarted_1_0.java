/*
 * Immutable record of a configuration resolution starting: an id, the configuration's name, an
 * optional project path and description, and the visible and transitive flags. It is built once
 * through the Jackson creator constructor, and all its fields are public and final. Only
 * configurationName is checked at construction; the two nullable strings are stored as given.
 * equals and hashCode are not overridden, so instances compare by identity.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionStarted_1_0 implements EventData {

    public final long id;

    @Nullable
    public final String projectPath;

    public final String configurationName;

    @Nullable
    public final String description;

    public final boolean visible;

    public final boolean transitive;

    @JsonCreator
    public ConfigurationResolutionStarted_1_0(
        @HashId long id,
        @Nullable String projectPath,
        String configurationName,
        @Nullable String description,
        boolean visible,
        boolean transitive
    ) {
        this.id = id;
        this.projectPath = projectPath;
        this.configurationName = Preconditions.requireNonNull(configurationName);
        this.description = description;
        this.visible = visible;
        this.transitive = transitive;
    }

    @Override
    public String toString() {
        // A null projectPath or description prints as the text null inside the quotes.
        return "ConfigurationResolutionStarted_1_0{" +
            "id=" + id +
            ", projectPath='" + projectPath + '\'' +
            ", configurationName='" + configurationName + '\'' +
            ", description='" + description + '\'' +
            ", visible=" + visible +
            ", transitive=" + transitive +
            '}';
    }

}
