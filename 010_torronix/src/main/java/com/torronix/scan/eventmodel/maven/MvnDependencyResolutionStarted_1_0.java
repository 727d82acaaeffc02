/*
 * Immutable event record for the start of a dependency resolution, linking a resolution id to a
 * project id, both marked @HashId. Jackson builds it through the annotated constructor, and
 * toString prints both as plain numbers.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

@MavenVersion
@MavenExtensionVersion
public class MvnDependencyResolutionStarted_1_0 implements EventData {

    public final long id;
    public final long projectId;

    @JsonCreator
    public MvnDependencyResolutionStarted_1_0(@HashId long id, @HashId long projectId) {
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
