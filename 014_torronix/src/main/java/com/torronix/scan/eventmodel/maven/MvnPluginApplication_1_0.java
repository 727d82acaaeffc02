/*
 * Immutable event that links two ids, pluginId and projectId, with value-based equals, hashCode
 * and toString.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnPluginApplication_1_0 implements EventData {

    public final long pluginId;
    public final long projectId;

    @JsonCreator
    public MvnPluginApplication_1_0(
        @HashId long pluginId,
        @HashId long projectId
    ) {
        this.pluginId = pluginId;
        this.projectId = projectId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnPluginApplication_1_0 that = (MvnPluginApplication_1_0) o;
        // Both ids must match, so the same plugin id with a different project id makes a distinct
        // event.
        return pluginId == that.pluginId && projectId == that.projectId;
    }

    @Override
    public int hashCode() {
        // Objects.hash depends on order. For (1, 2) it gives 31*(31+1)+2 = 994, and for (2, 1) it
        // gives 31*(31+2)+1 = 1024.
        return Objects.hash(pluginId, projectId);
    }

    @Override
    public String toString() {
        return "MvnPluginApplication_1_0{" +
            "pluginId=" + pluginId +
            ", projectId=" + projectId +
            '}';
    }

}
