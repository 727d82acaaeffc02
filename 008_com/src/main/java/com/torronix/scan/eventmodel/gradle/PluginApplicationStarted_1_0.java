/*
 * Describes the start of applying one plugin to a target: the target's type and optional path, the
 * build path, the plugin class name, an optional inferred version and id, and the code-source
 * type. The constructor runs each required value through checkNotNull and stores the nullable ones
 * as given. toString prints every field and quotes the strings.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.ObjectSerializer.checkNotNull;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.9")
public class PluginApplicationStarted_1_0 implements EventData {

    public final long id;

    public final String targetType;

    /**
     * Null when the target is not a project, as the annotation's description states; toString then
     * shows targetPath='null', keeping the quotes, the same as for the other nullable strings.
     */
    @Nullable(description = "when the target is not a project")
    public final String targetPath;

    public final String buildPath;

    public final String pluginClassName;

    @Nullable
    public final String inferredVersion;

    /**
     * The inferred version and inferred id are independent, so either may be null without the
     * other.
     */
    @Nullable
    public final String inferredId;

    public final PluginCodeSourceType_1 codeSourceType;

    @JsonCreator
    public PluginApplicationStarted_1_0(
        @HashId long id,
        String targetType,
        @Nullable String targetPath,
        String buildPath,
        String pluginClassName,
        @Nullable String inferredVersion,
        @Nullable String inferredId,
        PluginCodeSourceType_1 codeSourceType
    ) {
        // id is a primitive long and is stored unchecked. The four required references are checked
        // in this order: targetType, buildPath, pluginClassName, codeSourceType.
        this.id = id;
        this.targetType = checkNotNull(targetType);
        this.targetPath = targetPath;
        this.buildPath = checkNotNull(buildPath);
        this.pluginClassName = checkNotNull(pluginClassName);
        this.inferredVersion = inferredVersion;
        this.inferredId = inferredId;
        this.codeSourceType = checkNotNull(codeSourceType);
    }

    @Override
    public String toString() {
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
