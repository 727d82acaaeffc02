/*
 * Registers the listener that feeds transform outcome aggregators, but only on Gradle versions
 * that emit work execution operations; otherwise steps get failure-only outcomes.
 */
package com.torronix.scan.plugin.internal.transform;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.enterprise.version.gradle.GradleVersionFeature;
import com.torronix.scan.plugin.internal.operations.listener.OperationListenerRegistry;

public class TransformWorkEvents {
    public static void register(OperationListenerRegistry operations, BuildAgentVersion2 gradleVersion) {
        if (gradleVersion.isAtLeast(GradleVersionFeature.EXECUTE_WORK_OPERATION)) {
            TransformWorkListener.register(operations);
        }
    }
}
