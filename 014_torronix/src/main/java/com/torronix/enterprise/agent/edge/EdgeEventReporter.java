/*
 * Turns Edge selection and fallback events into user-facing feedback messages and build operation
 * progress events. Text messages go to the FeedbackReporter, and the summary of exhausted Edges is
 * sent as a warning. Only reportProgress uses the BuildOperationListener, attaching an
 * EdgeDescriptor to the given operation.
 */
package com.torronix.enterprise.agent.edge;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.operations.OperationIdentifier;
import org.gradle.internal.operations.OperationProgressEvent;

import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.checkin.edge.Edge;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

class EdgeEventReporter {
    private final FeedbackReporter feedbackReporter;
    private final BuildOperationListener buildOperationListener;

    EdgeEventReporter(FeedbackReporter feedbackReporter, BuildOperationListener buildOperationListener) {
        this.feedbackReporter = feedbackReporter;
        this.buildOperationListener = buildOperationListener;
    }

    void reportEdgeFailure(Edge failedEdge, Exception exception) {
        // An exception without a message still gives readable text; for example, a bare timeout
        // exception reports its simple class name instead of null.
        String failureMessage = exception.getMessage() != null ? exception.getMessage() : exception.getClass().getSimpleName();
        feedbackReporter.report(String.format("Edge \"%s\" failed: %s", failedEdge.getDisplayName(), failureMessage));
    }

    void reportNoMoreEdges(Capability capability, Map<String, EdgeFailureRecord> failureRecords) {
        StringBuilder message = new StringBuilder("No more Edges available for ").append(capability).append(".");
        if (!failureRecords.isEmpty()) {
            message.append(" Failed Edges:");
            // Records are sorted by display name so the text does not depend on map iteration
            // order. With two records the message is "No more Edges available for X. Failed
            // Edges:" followed by one "  - name: message" line for each.
            failureRecords.values().stream()
                .sorted(Comparator.comparing(EdgeFailureRecord::getDisplayName))
                .forEach(record ->
                    message.append("\n  - ").append(record.getDisplayName())
                        .append(": ").append(record.getFailureMessage()));
        }
        feedbackReporter.reportWarning(message.toString());
    }

    void reportFallbackAttempt(Capability capability, List<Edge> candidateEdges) {
        feedbackReporter.report(String.format("Attempting to perform a fallback to one of the following Edges for %s: %s", capability,
            candidateEdges.stream().map(Edge::getDisplayName).map(name -> "\"" + name + "\"").collect(Collectors.toList())));
    }

    void reportConnecting(Edge edge, Capability capability) {
        feedbackReporter.report(String.format("Connecting to the Develocity Edge at \"%s\" for %s", edge.getDisplayName(), capability));
    }

    void reportNoEdgeSatisfied(Capability capability) {
        feedbackReporter.report(String.format("No Edge satisfied the criteria to perform a fallback to for %s", capability));
    }

    void reportProgress(Edge edge, OperationIdentifier operationId, long currentTime) {
        buildOperationListener.progress(operationId, new OperationProgressEvent(currentTime, new EdgeDescriptor(edge.getLocationName(), edge.getIdentifier())));
    }
}
