/*
 * Adds a required workspace id to the build invocation id of MvnScopeIds_1_0.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnScopeIds_1_1 extends MvnScopeIds_1_0 {

    public final String workspaceId;

    @JsonCreator
    public MvnScopeIds_1_1(String buildInvocationId, String workspaceId) {
        // The parent constructor runs first and checks buildInvocationId before workspaceId is
        // checked here.
        super(buildInvocationId);
        this.workspaceId = Preconditions.checkNotNull(workspaceId);
    }

    @Override
    public String toString() {
        return "MvnScopeIds_1_1{"
            + "workspaceId='" + workspaceId + '\''
            + ", buildInvocationId='" + buildInvocationId + '\''
            + '}';
    }
}
