/*
 * Gives the graph-calculation-started event an id and the path of the build it belongs to. The
 * parent is built with its no-argument constructor, then the id is stored and buildPath goes
 * through requireNonNull.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.util.Preconditions.requireNonNull;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class TaskGraphCalculationStarted_1_1 extends TaskGraphCalculationStarted_1_0 {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public TaskGraphCalculationStarted_1_1(@HashId long id, String buildPath) {
        // The implicit super() call means the parent must keep an accessible no-argument
        // constructor.
        this.id = id;
        this.buildPath = requireNonNull(buildPath);
    }

    @Override
    public String toString() {
        return "TaskGraphCalculationStarted_1_1{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}
