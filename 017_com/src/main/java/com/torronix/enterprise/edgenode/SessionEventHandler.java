/*
 * Counts and logs the opening and closing of build and agent sessions through the shared
 * BrokerMetrics. onClosed splits closes by whether the status says the server forced them: forced
 * closes go to onSuccessfulClose and all others to onFailedClose. Each subclass then maps those
 * two paths to its own metrics and log levels.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;

import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class SessionEventHandler<S> {

    final BrokerMetrics metrics;

    SessionEventHandler(BrokerMetrics metrics) {
        this.metrics = metrics;
    }

    /**
     * Called when a session connects; both subclasses record a connect metric and log the client
     * version along with session details.
     */
    abstract void onOpened(ChannelManager connection, S session);

    void onClosed(CloseHandler.CloseStatus status, S session) {
        if (status.isForcedFromServer()) {
            onSuccessfulClose(status, session);
        } else {
            onFailedClose(status, session);
        }
    }

    abstract void onSuccessfulClose(CloseHandler.CloseStatus status, S session);

    abstract void onFailedClose(CloseHandler.CloseStatus status, S session);

    static class BuildSessionHandler extends SessionEventHandler<BuildSession> {
        private static final Logger log = LoggerFactory.getLogger(BuildSessionHandler.class);

        BuildSessionHandler(BrokerMetrics metrics) {
            super(metrics);
        }

        @Override
        void onOpened(ChannelManager connection, BuildSession build) {
            metrics.recordBuildConnect();
            // The project id is optional: with one, the message reads for project 'id'; without
            // one, it reads without project.
            log.info("Build session with ID {} - {} and version {} {} created",
                build.getId(), build.getDescription(), connection.clientVersion(), build.getProjectId().map(pid -> "for project '%s'".formatted(pid.getValue())).orElse("without project"));
        }

        /**
         * A server-forced build close always counts as a forced disconnect and logs the
         * subscription and pending upload counts.
         */
        void onForcedClose(CloseHandler.CloseStatus status, BuildSession build) {
            metrics.recordBuildForcedDisconnect();
            log.warn("Build session with ID {} - {} closed forced (#subscriptions={}, #pending file uploads={}): {}", build.getId(), build.getDescription(), build.getSubscriptionCount(), build.getPendingFileUploadCount(), status);
        }

        void onUnexpectedClose(CloseHandler.CloseStatus status, BuildSession build) {
            // A non-forced close counts as unexpected only while subscriptions are still open. For
            // example, 2 open subscriptions give a warning and a metric, while 0 gives an info log
            // and no metric.
            int closedWithOpenSubscriptions = build.getSubscriptionCount();
            if (closedWithOpenSubscriptions > 0) {
                metrics.recordBuildUnexpectedDisconnect();
                log.warn("Build session with ID {} - {} closed unexpectedly (#subscriptions={}, #pending file uploads={}): {}", build.getId(), build.getDescription(), closedWithOpenSubscriptions, build.getPendingFileUploadCount(), status);
            } else {
                log.info("Build session with ID {} - {} closed: {}", build.getId(), build.getDescription(), status);
            }
        }

        @Override
        void onFailedClose(CloseHandler.CloseStatus status, BuildSession session) {
            onUnexpectedClose(status, session);
        }

        @Override
        void onSuccessfulClose(CloseHandler.CloseStatus status, BuildSession session) {
            onForcedClose(status, session);
        }
    }

    static class AgentSessionHandler extends SessionEventHandler<AgentSession> {
        private static final Logger log = LoggerFactory.getLogger(AgentSessionHandler.class);

        AgentSessionHandler(BrokerMetrics metrics) {
            super(metrics);
        }

        @Override
        void onOpened(ChannelManager connection, AgentSession agent) {
            metrics.recordAgentConnect();
            // The guard skips building the pool text when info logging is off.
            if (log.isInfoEnabled()) {
                // A null pool gives an empty suffix; otherwise " in pool " plus its value is
                // appended after the version.
                String poolIdString = agent.getPoolId() == null ? "" : " in pool " + agent.getPoolId().getValue();
                log.info("Agent session with ID {} and name {} for host {} with capabilities {} and version {}{} created",
                    agent.getId(), agent.getName(), agent.getHostname(), agent.getCapabilities(), connection.clientVersion(), poolIdString);
            }
        }

        /**
         * For a server-forced agent close, busy and idle agents are both warned about but counted
         * under separate forced-disconnect metrics.
         */
        void onAgentClosed(CloseHandler.CloseStatus status, AgentSession agent) {
            if (agent.isBusy()) {
                metrics.recordAgentBusyForcedDisconnect();
                warnAgentClosed(agent, true, true, status);
            } else {
                metrics.recordAgentIdleForcedDisconnect();
                warnAgentClosed(agent, false, true, status);
            }
        }

        void onIdleAgentClosed(CloseHandler.CloseStatus status, AgentSession agent) {
            // For a non-forced close, a busy agent counts as an unexpected disconnect with a
            // warning, while an idle one is only logged at info with no metric.
            if (agent.isBusy()) {
                metrics.recordAgentUnexpectedDisconnect();
                warnAgentClosed(agent, true, false, status);
            } else {
                log.info("Idle agent session with ID {}, name {} and capabilities {} for host {} closed: {}",
                    agent.getId(), agent.getName(), describeCapabilities(agent.getCapabilities()), agent.getHostname(), status);
            }
        }

        /**
         * busy selects Busy or Idle at the start of the message, and forced selects forced or
         * unexpectedly.
         */
        private static void warnAgentClosed(AgentSession agent, boolean busy, boolean forced, CloseHandler.CloseStatus status) {
            log.warn("{} agent session with ID {}, name {} and capabilities {} for host {} closed {}: {}",
                busy ? "Busy" : "Idle",
                agent.getId(),
                agent.getName(),
                describeCapabilities(agent.getCapabilities()),
                agent.getHostname(),
                forced ? "forced" : "unexpectedly",
                status);
        }

        /**
         * Joins the capability strings with commas inside brackets: two capabilities give [x,y]
         * and an empty set gives [].
         */
        private static String describeCapabilities(Set<AgentCapability> capabilities) {
            return capabilities.stream()
                               .map(AgentCapability::asString)
                               .collect(Collectors.joining(",", "[", "]"));
        }


        /**
         * Non-forced agent closes go to onIdleAgentClosed, which checks whether the agent is busy
         * itself.
         */
        @Override
        void onFailedClose(CloseHandler.CloseStatus status, AgentSession agent) {
            onIdleAgentClosed(status, agent);
        }

        @Override
        void onSuccessfulClose(CloseHandler.CloseStatus status, AgentSession agent) {
            onAgentClosed(status, agent);
        }
    }
}
