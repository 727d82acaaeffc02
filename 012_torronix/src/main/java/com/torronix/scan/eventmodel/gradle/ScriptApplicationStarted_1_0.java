/*
 * Event data for the start of a script application. It names an optional target and build path,
 * and it gives the script source as either a file reference or a URI.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.util.concurrent.Callable;

@PluginVersion
@GradleVersion
public class ScriptApplicationStarted_1_0 implements EventData {

    public final long id;

    @Nullable
    public final String targetType;

    /**
     * No check ties targetPath to any other field.
     */
    @Nullable
    public final String targetPath;

    @Nullable
    public final String buildPath;

    @Nullable
    public final FileRef_1_0 file;

    @Nullable
    public final String uri;

    @JsonCreator
    public ScriptApplicationStarted_1_0(@HashId long id, @Nullable String targetType, @Nullable String targetPath, @Nullable String buildPath, @Nullable FileRef_1_0 file, @Nullable String uri) {
        this.id = id;
        this.targetType = targetType;
        this.targetPath = targetPath;
        this.buildPath = buildPath;
        this.file = file;
        this.uri = uri;
        // This parses as (file == null) != (uri == null), so exactly one source must be given. A
        // file with a null uri passes, while both present or both null fails.
        Preconditions.checkArgument(file == null != (uri == null), (Callable<Object> & Serializable) () -> file + ", " + uri);
        // targetType and buildPath are both present or both absent. For example, ("project", ":")
        // and (null, null) pass, while ("project", null) fails.
        Preconditions.checkArgument(targetType == null == (buildPath == null), (Callable<Object> & Serializable) () -> targetType + ", " + buildPath);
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
