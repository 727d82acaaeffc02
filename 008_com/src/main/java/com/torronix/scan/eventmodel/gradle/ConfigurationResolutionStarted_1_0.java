/*
 * Records the start of resolving a configuration: an id, an optional project path, the
 * configuration name, an optional description, and the visible and transitive flags. Only
 * configurationName goes through ObjectSerializer.checkNotNull; projectPath and description are
 * marked @Nullable and stored unchanged. The later ConfigurationResolutionStarted classes extend
 * this one and pass these six values up through its constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.10")
public class ConfigurationResolutionStarted_1_0 implements EventData {

    public final long id;
    @Nullable(description = "When script classpath with no project")
    public final String projectPath;
    public final String configurationName;
    @Nullable
    public final String description;
    public final boolean visible;
    public final boolean transitive;

    @JsonCreator
    public ConfigurationResolutionStarted_1_0(@HashId long id, @Nullable String projectPath, String configurationName, @Nullable String description, boolean visible, boolean transitive) {
        this.id = id;
        this.projectPath = projectPath;
        this.configurationName = ObjectSerializer.checkNotNull(configurationName);
        this.description = description;
        this.visible = visible;
        this.transitive = transitive;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null projectPath or description prints
        // as 'null'.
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
