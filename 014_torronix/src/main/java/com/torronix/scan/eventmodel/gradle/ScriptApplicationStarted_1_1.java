/*
 * Extends the script-application event with a nullable parent reference; all pairing rules on
 * file, uri, targetType and buildPath still run in the superclass constructor before parent is
 * stored.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "3.19")
public class ScriptApplicationStarted_1_1 extends ScriptApplicationStarted_1_0 {

    public final ConfigurationParentRef_1_0 parent;

    @JsonCreator
    public ScriptApplicationStarted_1_1(@HashId long id, String targetType, String targetPath, String buildPath, FileRef_1_0 file, String uri, ConfigurationParentRef_1_0 parent) {
        super(id, targetType, targetPath, buildPath, file, uri);
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass comparison already checks the runtime class and all inherited fields, so
        // only parent remains to compare here.
        if (!super.equals(o)) return false;
        ScriptApplicationStarted_1_1 that = (ScriptApplicationStarted_1_1) o;
        return Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        // Nests the inherited hash as one input, so changing any inherited field or parent changes
        // the result.
        return Objects.hash(super.hashCode(), parent);
    }

    @Override
    public String toString() {
        // Written out by hand with parent first; a field added to the superclass will not appear
        // here unless it is added to this string too.
        return "ScriptApplicationStarted_1_1{" +
               "parent=" + parent +
               ", id=" + id +
               ", targetType='" + targetType + '\'' +
               ", targetPath='" + targetPath + '\'' +
               ", buildPath='" + buildPath + '\'' +
               ", file=" + file +
               ", uri='" + uri + '\'' +
               '}';
    }
}
