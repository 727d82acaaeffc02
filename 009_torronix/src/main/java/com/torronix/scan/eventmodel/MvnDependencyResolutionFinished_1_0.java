/*
 * Marks the end of a dependency resolution, pairing a @HashId id with the result object. The id
 * takes the same @HashId long form as the id of MvnDependencyResolutionStarted_1_0.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.dependencies.MvnDependencyResolutionResult_1_0;

@MavenVersion
@MavenExtensionVersion
public class MvnDependencyResolutionFinished_1_0 implements EventData {

    public final long id;
    public final MvnDependencyResolutionResult_1_0 result;

    @JsonCreator
    public MvnDependencyResolutionFinished_1_0(@HashId long id, MvnDependencyResolutionResult_1_0 result) {
        this.id = id;
        // result gets no null check, so a null result is kept and toString prints it as null.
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
