/*
 * Opens a dependency resolution and ties its @HashId id to a project through projectId, another
 * @HashId long.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnDependencyResolutionStarted_1_0 implements EventData {

    public final long id;
    public final long projectId;

    @JsonCreator
    public MvnDependencyResolutionStarted_1_0(@HashId long id, @HashId long projectId) {
        // Both ids are primitive longs, so neither can be absent and no check runs; any value,
        // zero included, is stored.
        this.id = id;
        this.projectId = projectId;
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionStarted_1_0{" +
                "id=" + id +
                ", projectId=" + projectId +
                '}';
    }
}
