package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Models the fact that a script file has started being applied.
 */
@GradleVersion(since = "4.0")
@PluginVersion(since = "1.9")
public class ScriptApplicationStarted_1_0 implements EventData {
    public final long id;

    /**
     * Describes the target type; absent when the target is an arbitrary object.
     */
    @Nullable(description = "when the target is an arbitrary object, i.e. not a known type like project, gradle, settings, etc.")
    public final String targetType;

    /**
     * The path of the target; absent when the target is not a project.
     */
    @Nullable(description = "when the target is not a project")
    public final String targetPath;

    /**
     * The build path; absent if, and only if, {@link #targetType} is absent.
     */
    @Nullable(description = "when the target is an arbitrary object, i.e. not a known type like project, gradle, settings, etc.")
    public final String buildPath;


    /**
     * The applied script file; absent when the script is applied from a URI.
     */
    @Nullable(description = "when not applied from file")
    public final FileRef_1_0 file;

    /**
     * The URI of the applied script; absent when {@link #file} is present.
     */
    @Nullable(description = "when not applied from URI")
    public final String uri;


    /**
     * All fields are stored before validation. The lambdas only build the failure message, so that
     * text is made only when a check fails.
     */
    @JsonCreator
    public ScriptApplicationStarted_1_0(@HashId long id,
                                        @Nullable String targetType,
                                        @Nullable String targetPath,
                                        @Nullable String buildPath,
                                        @Nullable FileRef_1_0 file,
                                        @Nullable String uri) {
        this.id = id;
        this.targetType = targetType;
        this.targetPath = targetPath;
        this.buildPath = buildPath;
        this.file = file;
        this.uri = uri;

        // exactly one of file and uri is present
        ObjectSerializer.checkArgument(file == null ^ uri == null, () -> file + ", " + uri);
        // targetType and buildPath are either both present or both absent
        ObjectSerializer.checkArgument(targetType == null == (buildPath == null), () -> targetType + ", " + buildPath);
    }


    @Override
    public String toString() {
        return "ScriptApplicationStarted_1_0{" +
                "id=" + id +
                ", targetType='" + targetType + '\'' +
                ", targetPath='" + targetPath + '\'' +
                ", buildPath='" + buildPath + '\'' +
                ", file=" + file +
                ", uri='" + uri + '\'' +
                '}';
    }
}
