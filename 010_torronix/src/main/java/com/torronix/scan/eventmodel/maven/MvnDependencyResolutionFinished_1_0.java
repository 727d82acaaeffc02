/*
 * Immutable event record for the end of a dependency resolution, pairing its id with a result
 * object. Its version annotations carry explicit since values of 3.3.1 and 1.4.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionResult_1_0;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.4")
public class MvnDependencyResolutionFinished_1_0 implements EventData {

    public final long id;
    /**
     * Kept as passed with no null check; toString prints it through its own toString.
     */
    public final MvnDependencyResolutionResult_1_0 result;

    @JsonCreator
    public MvnDependencyResolutionFinished_1_0(@HashId long id, MvnDependencyResolutionResult_1_0 result) {
        this.id = id;
        this.result = result;
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionFinished_1_0{" +
            "id=" + id +
            ", result=" + result +
            '}';
    }

}
