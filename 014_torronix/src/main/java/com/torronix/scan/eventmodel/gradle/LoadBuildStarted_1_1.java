/*
 * Extends LoadBuildStarted_1_0 with an includedBy string that, unlike buildPath, is stored without
 * a null check. Equality requires the same runtime class, equal inherited id and buildPath, and
 * then includedBy compared with Objects.equals.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16")
public class LoadBuildStarted_1_1 extends LoadBuildStarted_1_0 {

    /**
     * The field carries its own GradleVersion annotation, which is allowed because GradleVersion
     * targets fields as well as types.
     */
    @GradleVersion(since = "4.10")
    public final String includedBy;

    @JsonCreator
    public LoadBuildStarted_1_1(@HashId long id, String buildPath, String includedBy) {
        super(id, buildPath);
        this.includedBy = includedBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LoadBuildStarted_1_1 that = (LoadBuildStarted_1_1) o;
        return Objects.equals(includedBy, that.includedBy);
    }

    @Override
    public int hashCode() {
        // Feeds the superclass hash in as the first element, so a null includedBy still yields a
        // defined hash.
        return Objects.hash(super.hashCode(), includedBy);
    }

    @Override
    public String toString() {
        return "LoadBuildStarted_1_1{" +
            "includedBy='" + includedBy + '\'' +
            ", id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}
