/*
 * Records the start of a configuration resolution: its id, project path, configuration name and
 * description, plus the visible and transitive flags. The Jackson-annotated constructor sets each
 * public final field once, and later versions extend this class and chain to its equals and
 * hashCode. Equality requires an exact class match, so a subclass instance never equals an
 * instance of this class.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.10")
public class ConfigurationResolutionStarted_1_0 implements EventData {

    @JsonCreator
    public ConfigurationResolutionStarted_1_0(@HashId long id,
                                              String projectPath,
                                              String configurationName,
                                              String description,
                                              boolean visible,
                                              boolean transitive) {
        // Only configurationName goes through Preconditions.checkNotNull. projectPath and
        // description are stored as given and may be null, which equals, hashCode and toString all
        // tolerate.
        this.id = id;
        this.projectPath = projectPath;
        this.configurationName = Preconditions.checkNotNull(configurationName);
        this.description = description;
        this.visible = visible;
        this.transitive = transitive;
    }

    public final long id;

    public final String projectPath;

    public final String configurationName;

    public final String description;

    public final boolean visible;

    public final boolean transitive;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfigurationResolutionStarted_1_0 that = (ConfigurationResolutionStarted_1_0) o;
        // The primitive id and flags are compared before the strings. Objects.equals lets two null
        // project paths, or two null descriptions, match.
        return id == that.id &&
                visible == that.visible &&
                transitive == that.transitive &&
                Objects.equals(projectPath, that.projectPath) &&
                Objects.equals(configurationName, that.configurationName) &&
                Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        // Subclasses fold this value into their own hashes, so changing the fields listed here
        // changes every subclass hash too.
        return Objects.hash(id, projectPath, configurationName, description, visible, transitive);
    }

    @Override
    public String toString() {
        // A null string field concatenates as the text null, so a null projectPath prints as
        // projectPath='null', the same as a path literally named null.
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
