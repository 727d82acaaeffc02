/*
 * Registers capture of planned transform steps only when the running Gradle version provides the
 * planned transform step operation. On older versions nothing is registered, so no transform step
 * events are produced. The node id store passed in supplies the ids that identify each step and
 * its outputs, and the exception store captures failures.
 */
package com.torronix.scan.plugin.internal.transform;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.enterprise.version.gradle.GradleVersionFeature;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.transforms.NodeKey;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.ids.ValueStore;
import com.torronix.scan.plugin.internal.operations.listener.OperationListenerRegistry;

public final class TransformEvents {

    public static void register(EventSink eventSink, OperationListenerRegistry operations, ValueStore<NodeKey> nodeIdStore,
                                ExceptionDataStore exceptionDataStore, BuildAgentVersion2 gradleVersion) {
        if (gradleVersion.isAtLeast(GradleVersionFeature.PLANNED_TRANSFORM_STEP_OPERATION)) {
            TransformOperationListeners.registerListeners(eventSink, operations, nodeIdStore, exceptionDataStore, gradleVersion);
        }
    }

}
