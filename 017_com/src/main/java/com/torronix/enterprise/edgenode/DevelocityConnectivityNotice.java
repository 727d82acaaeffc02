/*
 * Health notice for replication to and from the remote service named in its messages. Start and
 * stop events record a failure and a success in the from direction, and retry and cancel events do
 * the same for the to direction. The base class turns those counts into warnings when a
 * direction's failure rate passes the threshold.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.health.notice.ConnectivityStatusNoticeConfig;
import com.linecorp.armeria.common.util.Ticker;

import ratpack.exec.Operation;

@Singleton
public class DevelocityConnectivityNotice extends ConnectivityNoticeBase
        implements StartEvent2.Listener, StopEvent2.Listener, RetryEvent.Listener, CancelEvent.Listener {

    /**
     * Status texts handed to the base class, which picks one by which of the two directions are
     * over the threshold.
     */
    public static final String BOTH_FAILING_MESSAGE = "Node is experiencing failures replicating entries from and to Develocity";
    public static final String TO_FAILING_MESSAGE = "Node is experiencing failures replicating entries to Develocity";
    public static final String FROM_FAILING_MESSAGE = "Node is experiencing failures replicating entries from Develocity";

    @Inject
    public DevelocityConnectivityNotice(ConnectivityStatusNoticeConfig connectivityStatusNoticeConfig, Ticker ticker) {
        super(connectivityStatusNoticeConfig, ticker, BOTH_FAILING_MESSAGE, TO_FAILING_MESSAGE, FROM_FAILING_MESSAGE);
    }

    /**
     * Each visit returns the deferred operation, so the counter changes only when the event
     * pipeline runs it.
     */
    @Override
    public Operation visit(StartEvent2 payload) {
        return triggerFromFailure();
    }

    @Override
    public Operation visit(StopEvent2 payload) {
        return triggerFromSuccess();
    }

    @Override
    public Operation visit(RetryEvent payload) {
        return triggerToFailure();
    }

    @Override
    public Operation visit(CancelEvent payload) {
        return triggerToSuccess();
    }

}
