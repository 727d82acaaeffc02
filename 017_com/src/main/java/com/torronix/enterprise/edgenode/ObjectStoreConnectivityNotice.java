/*
 * Health notice for object store replication. Pause and resume events record a failure and a
 * success in the from direction. Timeout events record a to-direction failure, and node shutdown
 * records a to-direction success. The base class computes the warnings.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.health.notice.ConnectivityStatusNoticeConfig;
import com.linecorp.armeria.common.util.Ticker;

import ratpack.exec.Operation;

@Singleton
public class ObjectStoreConnectivityNotice extends ConnectivityNoticeBase
        implements NodeShutdownEvent.Listener, PauseEvent.Listener, ResumeEvent.Listener, TimeoutEvent.Listener {

    /**
     * Messages chosen by which directions exceed the failure threshold.
     */
    public static final String BOTH_FAILING_MESSAGE = "Node is experiencing failures replicating entries from and to Object Store";
    public static final String TO_FAILING_MESSAGE = "Node is experiencing failures replicating entries to Object Store";
    public static final String FROM_FAILING_MESSAGE = "Node is experiencing failures replicating entries from Object Store";

    @Inject
    public ObjectStoreConnectivityNotice(ConnectivityStatusNoticeConfig connectivityStatusNoticeConfig, Ticker ticker) {
        super(connectivityStatusNoticeConfig, ticker, BOTH_FAILING_MESSAGE, TO_FAILING_MESSAGE, FROM_FAILING_MESSAGE);
    }

    @Override
    public Operation visit(PauseEvent payload) {
        return triggerFromFailure();
    }

    @Override
    public Operation visit(ResumeEvent payload) {
        return triggerFromSuccess();
    }

    @Override
    public Operation visit(TimeoutEvent payload) {
        return triggerToFailure();
    }

    /**
     * Shutdown arrives through NodeShutdownEvent.Listener, hence handle instead of visit, but it
     * still returns the deferred counter update.
     */
    @Override
    public Operation handle(NodeShutdownEvent payload) {
        return triggerToSuccess();
    }

}
