/*
 * References a download owner by a required type and a long id marked @HashId; two references are
 * equal when both type and id match.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenExtensionVersion(
        since = "1.9"
)
public class MvnDependencyResolutionDownloadOwnerRef_1_0 {
    public final MvnDependencyResolutionDownloadOwnerRefType_1 type;
    public final long id;

    @JsonCreator
    public MvnDependencyResolutionDownloadOwnerRef_1_0(MvnDependencyResolutionDownloadOwnerRefType_1 type, @HashId long id) {
        this.type = Preconditions.checkNotNull(type);
        this.id = id;
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionDownloadOwnerRef_1_0{type=" + this.type + ", id=" + this.id + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MvnDependencyResolutionDownloadOwnerRef_1_0 that = (MvnDependencyResolutionDownloadOwnerRef_1_0)o;
            // The primitive id is compared first with ==, and type is compared by reference, so
            // equal types must be the same instance.
            return this.id == that.id && this.type == that.type;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes id to Long, and the hash agrees with equals because both use exactly
        // type and id.
        return Objects.hash(this.type, this.id);
    }
}
