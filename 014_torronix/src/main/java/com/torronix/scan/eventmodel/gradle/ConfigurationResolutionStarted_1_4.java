/*
 * Adds a parent reference of type ConfigurationParentRef_1_0 to the fields of
 * ConfigurationResolutionStarted_1_3. The constructor forwards ten arguments to that parent and
 * stores the reference unchecked. equals and hashCode first defer to the inherited comparison and
 * then add parent. Because each class in the chain compares getClass(), an instance here equals
 * only another instance of exactly this class.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.19")
public class ConfigurationResolutionStarted_1_4 extends ConfigurationResolutionStarted_1_3 {

    /**
     * The super call passes the first ten values by position, so their order must match the 1_3
     * constructor. Several are same-typed Strings or booleans, so a swap would still compile but
     * store values in the wrong fields.
     */
    @JsonCreator
    public ConfigurationResolutionStarted_1_4(@HashId long id,
                                              String buildPath,
                                              String projectPath,
                                              String configurationName,
                                              String description,
                                              boolean visible,
                                              boolean transitive,
                                              @HashId List<Long> repositoryIds,
                                              @HashId Long scriptApplicationId,
                                              boolean scriptlessProjectBuildScript,
                                              ConfigurationParentRef_1_0 parent) {
        super(id, buildPath, projectPath, configurationName, description, visible, transitive, repositoryIds, scriptApplicationId, scriptlessProjectBuildScript);
        // parent is not checked and may be null; equals, hashCode and toString all handle that.
        this.parent = parent;
    }

    public final ConfigurationParentRef_1_0 parent;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ConfigurationResolutionStarted_1_4 that = (ConfigurationResolutionStarted_1_4) o;
        // This is reached only after every inherited field has matched. Objects.equals lets two
        // null parents match.
        return Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        // Folding in super.hashCode() covers all ten inherited fields, so only parent is added
        // here.
        return Objects.hash(super.hashCode(), parent);
    }

    @Override
    public String toString() {
        // Prints all eleven fields, newest first. A null parent appears as parent=null.
        return "ConfigurationResolutionStarted_1_4{" +
                "parent=" + parent +
                ", scriptApplicationId=" + scriptApplicationId +
                ", scriptlessProjectBuildScript=" + scriptlessProjectBuildScript +
                ", repositoryIds=" + repositoryIds +
                ", buildPath='" + buildPath + '\'' +
                ", id=" + id +
                ", projectPath='" + projectPath + '\'' +
                ", configurationName='" + configurationName + '\'' +
                ", description='" + description + '\'' +
                ", visible=" + visible +
                ", transitive=" + transitive +
                '}';
    }
}
