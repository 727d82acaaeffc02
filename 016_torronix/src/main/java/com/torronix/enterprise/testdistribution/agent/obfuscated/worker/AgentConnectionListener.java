/*
 * Reacts to the life of one broker WebSocket connection and to registration token events. Each
 * successful connect builds a fresh AgentSession, publishes it in the volatile session field and
 * registers the agent with the configured name, capabilities and pool. Renewed tokens are
 * forwarded to the current session, and a failed renewal disconnects it. When the connection
 * closes, the session is closed before the whenClosed callback runs. Failed connection attempts
 * are only logged, with detail depending on whether an HTTP status or an exception was received.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.testdistribution.agent.obfuscated.filecache.FileCache;
import com.torronix.enterprise.testdistribution.agent.obfuscated.config.AgentConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.ProgressReportScheduler;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.ProgressReporter;
import com.torronix.enterprise.testdistribution.agent.obfuscated.util.Either;
import com.torronix.enterprise.testdistribution.agent.registration.RegistrationListener;
import com.torronix.enterprise.testdistribution.agent.registration.RegistrationProvider;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TrackingFileTransfer;
import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;
import com.torronix.enterprise.testdistribution.common.client.websocket.TimedRequestListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.nullability.Nullable;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentConnectionListener implements RegistrationListener, TimedRequestListener {

    private static final Logger logger = LoggerFactory.getLogger(AgentConnectionListener.class);

    private final AgentConfig agentConfig;
    private final URI brokerUri;
    private final String hostname;
    private final FileCache localFileCache;
    private final RegistrationProvider registrationProvider;
    private final TrackingFileTransfer fileTransferClient;
    private final ProgressReporter progressListener;
    private final ProgressReportScheduler progressReporter;
    private final Runnable whenClosed;
    /**
     * Only chooses between the first-start and the reconnect log message.
     */
    private final boolean connectedSuccessfullyInPast;
    private final ShutdownController shutdownController;

    /**
     * Null until the first onConnected. It is volatile so the other handlers see the session
     * written there, and it stays set after onClosed.
     */
    @Nullable
    private volatile AgentSession session;

    /**
     * @param whenClosed run after the connection to the broker has been closed.
     * @param connectedSuccessfullyInPast whether the agent has connected to the broker before.
     */
    public AgentConnectionListener(
            AgentConfig agentConfig,
            String hostname, URI distributionBrokerUri,
            FileCache localFileCache,
            RegistrationProvider registrationProvider, TrackingFileTransfer fileTransferClient, ProgressReporter progressListener, ProgressReportScheduler progressReporter,
            Runnable whenClosed,
            boolean connectedSuccessfullyInPast,
            ShutdownController shutdownController
    ) {
        this.agentConfig = agentConfig;
        this.hostname = hostname;
        this.brokerUri = distributionBrokerUri;
        this.localFileCache = localFileCache;
        this.registrationProvider = registrationProvider;
        this.fileTransferClient = fileTransferClient;
        this.progressListener = progressListener;
        this.progressReporter = progressReporter;
        this.whenClosed = whenClosed;
        this.connectedSuccessfullyInPast = connectedSuccessfullyInPast;
        this.shutdownController = shutdownController;
    }

    @Override
    public void onConnected(WebSocketConnection connection) {
        // WorkerJarLoader::new acts as the factory that turns a worker jar path into a Worker. The
        // build environment is read from the config for every new connection.
        AgentSession session = new AgentSession(
            connection,
            WorkerJarLoader::new,
            localFileCache,
            registrationProvider,
            fileTransferClient,
            progressListener,
            progressReporter,
            agentConfig.buildEnvironment(),
            shutdownController
        );

        // Published before registration so that token updates arriving after register already
        // reach this session.
        this.session = session;

        session.register(agentConfig.name(), hostname, agentConfig.capabilities(), agentConfig.poolId());

        if (!connectedSuccessfullyInPast) {
            logger.info("Agent (v{}) started and connected to {}", agentConfig.version(), brokerUri);
        } else {
            logger.info("Agent reconnected to {}", brokerUri);
        }
    }

    @Override
    public void sendRequest(long failedAttempts, Either<HttpResponse, Throwable> failure) {
        failure.accept(
            response -> {
                int statusCode = response.getStatusCode();
                // A status code of 0 is treated as no response having been received.
                if (statusCode == 0) {
                    logger.warn("Connection attempt #{} to {} failed with no response", failedAttempts, brokerUri);
                } else {
                    logger.warn("Connection attempt #{} to {} failed with response status {}", failedAttempts, brokerUri, statusCode);
                }
            },
            cause -> {
                // With debug enabled, the cause is the trailing argument, so SLF4J logs its stack
                // trace. Otherwise it fills the placeholder and only its toString is printed.
                if (logger.isDebugEnabled()) {
                    logger.warn("Connection attempt #{} to {} failed", failedAttempts, brokerUri, cause);
                } else {
                    logger.warn("Connection attempt #{} to {} failed with {}", failedAttempts, brokerUri, cause);
                }
            }
        );
    }

    @Override
    public void onRegistered(String token) {
        // Reading the field once means the null check and the call use the same instance even if
        // onConnected replaces it meanwhile.
        AgentSession session = this.session;
        // Tokens received before any connection are dropped.
        if (session != null) {
            logger.info("Updating auth token");
            session.sendAuthToken(token);
        }
    }

    @Override
    public void onFailure(Exception failure) {
        AgentSession session = this.session;
        if (session != null) {
            logger.error("Terminating connection because auth token renewal failed", failure);
            session.disconnect();
        }
    }

    @Override
    public void onError(Throwable cause) {
        logger.warn("Connection error", cause);
    }

    @Override
    public void onClosed() {
        AgentSession session = this.session;
        if (session != null) {
            // The session is closed before whenClosed runs, so its worker and pending requests are
            // stopped first.
            session.close();
        }
        whenClosed.run();

        logger.info("Connection to {} was closed", brokerUri);
    }

}
