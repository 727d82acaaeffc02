/*
 * Holds the id of one build invocation as a single required string set by a Jackson creator
 * constructor; the class is left open, and MvnScopeIds_1_1 extends it.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
public class MvnScopeIds_1_0 implements EventData {

    public final String buildInvocationId;

    @JsonCreator
    public MvnScopeIds_1_0(String buildInvocationId) {
        this.buildInvocationId = Preconditions.checkNotNull(buildInvocationId);
    }

    @Override
    public String toString() {
        return "MvnScopeIds_1_0{"
            + "buildInvocationId='" + buildInvocationId + '\''
            + '}';
    }
}
