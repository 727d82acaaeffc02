/*
 * Immutable event describing a plugin being applied to a target within a build, carrying an id,
 * descriptive strings and a code source type. Four of its seven reference fields pass through
 * check, while three are stored as given and may be null; all eight fields feed equals, hashCode
 * and toString.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class PluginApplicationStarted_1_0 implements EventData {
    public final long id;
    public final String targetType;
    public final String targetPath;
    public final String buildPath;
    public final String pluginClassName;
    /**
     * Values named inferred are taken exactly as supplied; no inference happens in this class.
     */
    public final String inferredVersion;
    public final String inferredId;
    public final PluginCodeSourceType_1 codeSourceType;

    @JsonCreator
    public PluginApplicationStarted_1_0(@HashId long id, String targetType, String targetPath, String buildPath, String pluginClassName, String inferredVersion, String inferredId,
                                        PluginCodeSourceType_1 codeSourceType) {
        this.id = id;
        this.targetType = check(targetType);
        // Stored without check, like inferredVersion and inferredId below, so these three fields
        // may hold null.
        this.targetPath = targetPath;
        this.buildPath = check(buildPath);
        this.pluginClassName = check(pluginClassName);
        this.inferredVersion = inferredVersion;
        this.inferredId = inferredId;
        this.codeSourceType = check(codeSourceType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PluginApplicationStarted_1_0 that = (PluginApplicationStarted_1_0) o;
        // The id is compared first as a primitive; the nullable strings use Objects.equals so two
        // nulls match, and codeSourceType is compared by reference with ==.
        return id == that.id &&
            Objects.equals(targetType, that.targetType) &&
            Objects.equals(targetPath, that.targetPath) &&
            Objects.equals(buildPath, that.buildPath) &&
            Objects.equals(pluginClassName, that.pluginClassName) &&
            Objects.equals(inferredVersion, that.inferredVersion) &&
            Objects.equals(inferredId, that.inferredId) &&
            codeSourceType == that.codeSourceType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, targetType, targetPath, buildPath, pluginClassName, inferredVersion, inferredId, codeSourceType);
    }

    @Override
    public String toString() {
        // Nullable strings print inside quotes, so a missing version shows as
        // inferredVersion='null' rather than leaving the field out.
        return "PluginApplicationStarted_1_0{" +
            "id=" + id +
            ", targetType='" + targetType + '\'' +
            ", targetPath='" + targetPath + '\'' +
            ", buildPath='" + buildPath + '\'' +
            ", pluginClassName='" + pluginClassName + '\'' +
            ", inferredVersion='" + inferredVersion + '\'' +
            ", inferredId='" + inferredId + '\'' +
            ", codeSourceType=" + codeSourceType +
            '}';
    }
}
