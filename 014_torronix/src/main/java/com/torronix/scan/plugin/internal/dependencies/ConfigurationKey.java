/*
 * Identifies one configuration resolution. equals and hashCode depend only on the Gradle operation
 * details object, compared by reference, while hashInto writes the descriptive fields (build path,
 * project path, configuration name, scriptless flag and script application id) into a HashSink.
 * Two keys built from the same details instance are therefore equal even when their other fields
 * differ, and the hashed content never includes the details.
 */
package com.torronix.scan.plugin.internal.dependencies;

import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;

import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;

final class ConfigurationKey implements Hashable {
    private final ResolveConfigurationDependenciesBuildOperationType.Details operationDetails;
    private final String buildPath;
    private final String projectPath;
    private final String configurationName;
    private final boolean scriptlessProjectBuildScript;
    /**
     * Boxed so it can be null when the configuration was not resolved inside an applied script;
     * hashInto writes it through hashLongObject.
     */
    private final Long scriptApplicationId;

    private ConfigurationKey(ResolveConfigurationDependenciesBuildOperationType.Details operationDetails, String buildPath, String projectPath, String name, boolean scriptlessProjectBuildScript, Long scriptApplicationId) {
        this.operationDetails = operationDetails;
        this.buildPath = buildPath;
        this.projectPath = projectPath;
        this.configurationName = name;
        this.scriptlessProjectBuildScript = scriptlessProjectBuildScript;
        this.scriptApplicationId = scriptApplicationId;
    }

    /**
     * The scriptClasspath argument is stored as the scriptlessProjectBuildScript flag.
     */
    static ConfigurationKey create(ResolveConfigurationDependenciesBuildOperationType.Details operationDetails, String buildPath, String projectPath, String name, boolean scriptClasspath, Long scriptApplicationId) {
        return new ConfigurationKey(operationDetails, buildPath, projectPath, name, scriptClasspath, scriptApplicationId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfigurationKey that = (ConfigurationKey) o;

        // Reference comparison rather than equals, so only keys built from the very same details
        // instance match.
        return operationDetails == that.operationDetails;
    }

    @Override
    public int hashCode() {
        // Consistent with the reference check above, because identical references give the same
        // hash; a key created with null details throws NullPointerException here.
        return operationDetails.hashCode();
    }

    @Override
    public String toString() {
        return "ConfigurationKey{" +
            "operationDetails=" + operationDetails +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", name='" + configurationName + '\'' +
            ", scriptlessProjectBuildScript=" + scriptlessProjectBuildScript +
            ", scriptApplicationId=" + scriptApplicationId +
            '}';
    }

    @Override
    public void hashInto(HashSink spec) {
        // The order of these five writes is part of the hashed content; reordering them changes
        // the result for every key.
        spec.hashString(buildPath);
        spec.hashString(projectPath);
        spec.hashString(configurationName);
        spec.hashBoolean(scriptlessProjectBuildScript);
        spec.hashLongObject(scriptApplicationId);
    }
}
