/*
 * Base for health notices that track replication in two directions, from and to, each with its own
 * event counter built from the same config and ticker. Subclasses map events to deferred
 * operations that record a success or failure on one counter. getNodeStatuses compares the failure
 * rates of both counters with the configured threshold and reports warnings.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.NodeStatus;
import com.torronix.edge.node.health.notice.ConnectivityStatusNoticeConfig;
import com.linecorp.armeria.common.util.EventCounter;
import com.linecorp.armeria.common.util.Ticker;

import java.util.Set;

import ratpack.exec.Operation;

public abstract class ConnectivityNoticeBase implements NodeStatusProvider {

    private final ConnectivityStatusCalculator statusCalculator;
    private final double failureThreshold;

    protected ConnectivityNoticeBase(ConnectivityStatusNoticeConfig config, Ticker ticker, String bothMessage, String toMessage, String fromMessage) {
        // Two separate counters keep failures in one direction from diluting the rate of the
        // other.
        EventCounter fromCounter = config.eventCounter(ticker);
        EventCounter toCounter = config.eventCounter(ticker);
        this.statusCalculator = new ConnectivityStatusCalculator(fromCounter, toCounter, bothMessage, toMessage, fromMessage);
        this.failureThreshold = config.failureRateThreshold();
    }

    @Override
    public Set<NodeStatus> getNodeStatuses() {
        // Computed fresh on each call from the counters' current counts.
        return statusCalculator.computeStatuses(failureThreshold);
    }

    /**
     * Each trigger wraps the counter update in an Operation, so nothing is recorded until the
     * returned operation runs.
     */
    protected Operation triggerFromFailure() {
        return Operation.of(() -> statusCalculator.fromCounter().onFailure());
    }

    protected Operation triggerFromSuccess() {
        return Operation.of(() -> statusCalculator.fromCounter().onSuccess());
    }

    protected Operation triggerToFailure() {
        return Operation.of(() -> statusCalculator.toCounter().onFailure());
    }

    protected Operation triggerToSuccess() {
        return Operation.of(() -> statusCalculator.toCounter().onSuccess());
    }

}
