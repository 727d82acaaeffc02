/*
 * An immutable record of a finished configuration resolution: a long id, the project path, the
 * configuration name and a ConfigurationResolutionResult_1_0. Because the class is final it cannot
 * be subclassed, and the constructor is the only place its fields are set.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.2")
public final class ConfigurationResolutionFinished_1_0 implements EventData {

    /**
     * Jackson calls this constructor when deserializing. The primitive long id cannot be null, and
     * the three reference arguments each go through Preconditions.checkNotNull before they are
     * assigned.
     */
    @JsonCreator
    public ConfigurationResolutionFinished_1_0(@HashId long id,
                                               String projectPath,
                                               String configurationName,
                                               ConfigurationResolutionResult_1_0 result) {
        this.id = id;
        this.projectPath = Preconditions.checkNotNull(projectPath);
        this.configurationName = Preconditions.checkNotNull(configurationName);
        this.result = Preconditions.checkNotNull(result);
    }

    public final long id;
    public final String projectPath;
    public final String configurationName;
    public final ConfigurationResolutionResult_1_0 result;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfigurationResolutionFinished_1_0 that = (ConfigurationResolutionFinished_1_0) o;
        // The primitive id is compared first with ==; the reference fields use Objects.equals,
        // which also treats two nulls as equal.
        return id == that.id &&
                Objects.equals(projectPath, that.projectPath) &&
                Objects.equals(configurationName, that.configurationName) &&
                Objects.equals(result, that.result);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes id into a Long. The field list matches equals, so equal objects hash
        // alike.
        return Objects.hash(id, projectPath, configurationName, result);
    }

    @Override
    public String toString() {
        // The string fields are wrapped in single quotes, and result is printed through its own
        // toString.
        return "ConfigurationResolutionFinished_1_0{" +
                "id=" + id +
                ", projectPath='" + projectPath + '\'' +
                ", configurationName='" + configurationName + '\'' +
                ", result=" + result +
                '}';
    }
}
