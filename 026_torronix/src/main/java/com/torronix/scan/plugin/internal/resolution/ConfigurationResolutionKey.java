/*
 * Key under which a configuration resolution is stored. Equality and hash depend only on which
 * operation details object the key was built from, while the fingerprint uses only the descriptive
 * fields. Two resolutions of the same configuration in separate operations are therefore distinct
 * keys yet give identical fingerprints.
 */
package com.torronix.scan.plugin.internal.resolution;

import com.torronix.scan.plugin.internal.ids.BuildSpec;
import com.torronix.scan.plugin.internal.ids.Fingerprinted;

import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;

/**
 * Identifies a configuration resolution by the identity of its ResolveConfigurationDependenciesBuildOperationType.Details.
 */
final class ConfigurationResolutionKey implements Fingerprinted {

    // this is really only used for equals and hashCode and is the variable identifying this key
    private final ResolveConfigurationDependenciesBuildOperationType.Details operationDetails;
    /**
     * buildPath and projectPath are null when the tracker attributes the resolution to a script
     * application, and scriptApplicationId is null in every other case.
     */
    private final String buildPath;
    private final String projectPath;
    private final String name;
    private final boolean scriptlessProjectBuildScript;
    private final Long scriptApplicationId;

    private ConfigurationResolutionKey(ResolveConfigurationDependenciesBuildOperationType.Details operationDetails, String buildPath, String projectPath, String name, boolean scriptlessProjectBuildScript, Long scriptApplicationId) {
        this.operationDetails = operationDetails;
        this.buildPath = buildPath;
        this.projectPath = projectPath;
        this.name = name;
        this.scriptlessProjectBuildScript = scriptlessProjectBuildScript;
        this.scriptApplicationId = scriptApplicationId;
    }

    static ConfigurationResolutionKey of(ResolveConfigurationDependenciesBuildOperationType.Details operationDetails, String buildPath, String projectPath, String name, boolean scriptClasspath, Long scriptApplicationId) {
        return new ConfigurationResolutionKey(operationDetails, buildPath, projectPath, name, scriptClasspath, scriptApplicationId);
    }

    /**
     * The fields are written in a fixed order, and reordering these writes would change every
     * fingerprint produced.
     */
    @Override
    public void fingerprint(BuildSpec spec) {
        // operationDetails is not part of the fingerprint
        spec.write(buildPath);
        spec.write(projectPath);
        spec.write(name);
        spec.write(scriptlessProjectBuildScript);
        spec.write(scriptApplicationId);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfigurationResolutionKey that = (ConfigurationResolutionKey) o;

        // reference equality
        return operationDetails == that.operationDetails;
    }

    /**
     * Agrees with equals, because keys holding the same details reference necessarily share its
     * hash code.
     */
    @Override
    public int hashCode() {
        // operationDetails is the only value used in hashCode
        return operationDetails.hashCode();
    }

    /**
     * Prints every field, including those left out of equality, which helps tell apart keys that
     * fingerprint alike.
     */
    @Override
    public String toString() {
        return "ConfigurationKey{" +
            "operationDetails=" + operationDetails +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", name='" + name + '\'' +
            ", scriptlessProjectBuildScript=" + scriptlessProjectBuildScript +
            ", scriptApplicationId=" + scriptApplicationId +
            '}';
    }
}
