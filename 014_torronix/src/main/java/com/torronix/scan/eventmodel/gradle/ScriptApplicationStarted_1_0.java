/*
 * Records that a script began being applied, with an id, an optional target described by type,
 * path and build path, and a script location given either as a file reference or as a URI. The
 * constructor stores all fields and then validates their pairings, so bad combinations are
 * rejected both in code and when Jackson deserializes through the @JsonCreator constructor. equals
 * uses getClass, so this class never equals its subclass even when the fields match.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.9", until = "3.18")
public class ScriptApplicationStarted_1_0 implements EventData {

    public final long id;

    public final String targetType;
    public final String targetPath;
    public final String buildPath;
    public final FileRef_1_0 file;
    public final String uri;

    @JsonCreator
    public ScriptApplicationStarted_1_0(@HashId long id, String targetType, String targetPath, String buildPath, FileRef_1_0 file, String uri) {
        this.id = id;
        this.targetType = targetType;
        this.targetPath = targetPath;
        this.buildPath = buildPath;
        this.file = file;
        this.uri = uri;

        // exactly one of file and uri is set; targetType and buildPath are either both set or both absent
        Preconditions.checkArgument((file == null) != (uri == null), () -> file + ", " + uri);
        // Worked cases: file set and uri null gives false != true and passes, while both null
        // gives true != true and fails; targetType "x" with buildPath null gives false == true and
        // fails. targetPath has no check and may be null on its own.
        Preconditions.checkArgument((targetType == null) == (buildPath == null), () -> targetType + ", " + buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScriptApplicationStarted_1_0 that = (ScriptApplicationStarted_1_0) o;
        return id == that.id && Objects.equals(targetType, that.targetType) && Objects.equals(targetPath, that.targetPath) && Objects.equals(buildPath, that.buildPath) && Objects.equals(file, that.file) && Objects.equals(uri, that.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, targetType, targetPath, buildPath, file, uri);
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
