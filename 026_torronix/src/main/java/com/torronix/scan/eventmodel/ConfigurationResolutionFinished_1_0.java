/*
 * First finished-event shape for resolution: a long id, a project path, a configuration name and a
 * result object. The class is final, so nothing can extend it. toString quotes the two strings and
 * prints the result inline.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.dependencies.ConfigurationResolutionResult_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.scan.eventmodel.Preconditions.checkNotNull;

@GradleVersion("2.0")
@PluginVersion(since = "1.0", until = "1.2")
public final class ConfigurationResolutionFinished_1_0 implements EventData {

    public final long id;
    public final String projectPath;
    public final String configurationName;
    public final ConfigurationResolutionResult_1_0 result;

    /**
     * Each of the three object fields passes through checkNotNull; only id, a primitive, skips it.
     */
    @JsonCreator
    public ConfigurationResolutionFinished_1_0(@HashId long id,
                                               String projectPath,
                                               String configurationName,
                                               ConfigurationResolutionResult_1_0 result) {
        this.id = id;
        this.projectPath = checkNotNull(projectPath);
        this.configurationName = checkNotNull(configurationName);
        this.result = checkNotNull(result);
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionFinished_1_0{" +
                "id=" + id +
                ", projectPath='" + projectPath + '\'' +
                ", configurationName='" + configurationName + '\'' +
                ", result=" + result +
                '}';
    }

}
