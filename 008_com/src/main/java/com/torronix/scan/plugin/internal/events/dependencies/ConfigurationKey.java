/*
 * Keys one configuration resolution. It holds the operation details together with the build path,
 * project path, configuration name, scriptless flag and script application id. There are two
 * notions of sameness. hashInto feeds the descriptive fields, but not the details object, into a
 * hash sink. equals and hashCode rely only on the details object, compared by reference. Instances
 * are made through create.
 */
package com.torronix.scan.plugin.internal.events.dependencies;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;

final class ConfigurationKey implements Hashable {
    private final ResolveConfigurationDependenciesBuildOperationType.Details operationDetails;
    private final String buildPath;
    private final String projectPath;
    private final String configurationName;
    /**
     * True when a script configuration is attributed to the project being configured rather than
     * to a script application.
     */
    private final boolean scriptlessProjectBuildScript;
    /**
     * Id of the applying script; it is null unless the configuration belongs to a script
     * application, and in that case buildPath and projectPath are null instead.
     */
    private final Long scriptApplicationId;

    private ConfigurationKey(ResolveConfigurationDependenciesBuildOperationType.Details operationDetails,
                             String buildPath,
                             String projectPath,
                             String name,
                             boolean scriptlessProjectBuildScript,
                             Long scriptApplicationId) {
        this.operationDetails = operationDetails;
        this.buildPath = buildPath;
        this.projectPath = projectPath;
        this.configurationName = name;
        this.scriptlessProjectBuildScript = scriptlessProjectBuildScript;
        this.scriptApplicationId = scriptApplicationId;
    }

    static ConfigurationKey create(ResolveConfigurationDependenciesBuildOperationType.Details operationDetails,
                                   String buildPath,
                                   String projectPath,
                                   String name,
                                   boolean scriptlessProjectBuildScript,
                                   Long scriptApplicationId) {
        return new ConfigurationKey(operationDetails, buildPath, projectPath, name, scriptlessProjectBuildScript, scriptApplicationId);
    }

    @Override
    public void hashInto(HashSink spec) {
        // Fields are fed in a fixed order, so reordering these calls changes every hash.
        // buildPath, projectPath and scriptApplicationId can be null here, and are passed to the
        // sink as they are.
        spec.hashString(buildPath);
        spec.hashString(projectPath);
        spec.hashString(configurationName);
        spec.hashBoolean(scriptlessProjectBuildScript);
        spec.hashLongObject(scriptApplicationId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationKey that = (ConfigurationKey) o;
        // Reference equality: two keys built from equal but distinct details objects are unequal.
        return (operationDetails == that.operationDetails) ;
    }

    @Override
    public int hashCode() {
        // The same details reference always gives the same hash, so this agrees with the identity
        // test in equals.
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
}
