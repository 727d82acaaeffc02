/*
 * Connects this build to a test distribution broker in two ways. acquire sends the agent
 * requirements under the request's subscription id and blocks for the broker's matching estimate,
 * using a temporary listener on the broker channel. acquireWithListener instead registers an
 * AgentSubscription on the channel and asks for agents with the worker jar's hash. From then on
 * the broker's messages drive the subscription: each assigned agent becomes a RemoteTestExecutor,
 * upload requests get an input archive or the worker jar, and disconnected agents are dropped. All
 * requests share one lazily made BrokerConnector over the websocket client started in the
 * constructor, and close shuts both down.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testacceleration.client.connection.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connection.BrokerConnector;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testdistribution.agent.obfuscated.client.LifeCycles;
import com.torronix.enterprise.testdistribution.agent.obfuscated.client.WebSocketClients;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.JobDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentRequirementsMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentsEstimatedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ClientRegistrationMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ReleaseAgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.UnsubscribeMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.ArchiveExtractor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.SerializerRegistry;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.common.client.websocket.ChannelMessageHandler;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketLogger;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.SessionId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.RequiredFile;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ClientPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.JavaVersion;
import com.torronix.nullability.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Clock;
import java.time.Duration;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides executors on the test-distribution agents the broker assigns to this build, through
 * 028's broker connector on 016's broker protocol. Each assigned agent loads the worker jar this
 * program ships (uploaded when the broker asks for it) and becomes a {@link RemoteTestExecutor}
 * once a session on its worker is open. A broker that does not answer the estimation in time
 * leaves the partitions to the local executors; one that refuses the connection fails the request
 * with its reason. The provider owns its websocket client, which
 * only the builds that name a server load, and makes its broker connector when first asked, so a
 * server address the connector can't use fails only a request that reaches the broker.
 */
public class RemoteExecutorProvider implements ExecutorProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteExecutorProvider.class);

    /**
     * Started in the constructor and stopped in close, after the connector that uses it.
     */
    private final WebSocketClient webSocketClient;
    private final ConnectorOptions options;
    private final ClientInfo clientInfo;
    /**
     * Null until connector() first runs. It is volatile so that close, which is not synchronized,
     * sees a connector made on another thread.
     */
    @Nullable
    private volatile BrokerConnector connector;
    private final URI serverUrl;
    private final Clock clock;
    /**
     * Applied separately to the connect and to the estimate wait in acquire, so one call can block
     * for up to twice this duration.
     */
    private final Duration estimationTimeout;

    public RemoteExecutorProvider(ConnectorOptions options, ClientInfo clientInfo, Clock clock, Duration estimationTimeout) {
        this.webSocketClient = LifeCycles.startComponent(WebSocketClients.createWebSocketClient(new org.eclipse.jetty.client.HttpClient()));
        this.options = options;
        this.clientInfo = clientInfo;
        this.serverUrl = options.requireUrl();
        this.clock = clock;
        this.estimationTimeout = estimationTimeout;
    }

    @Override
    public ExecutorEstimation acquire(ExecutorsRequest executorsRequest) {
        // Takes the smaller of the two limits, or the overall one when no remote limit is set: a
        // remote limit of 3 with 8 executors gives 3, and no remote limit with 8 gives 8. Zero
        // returns at once without touching the broker.
        int maxAgents = executorsRequest.getMaxRemoteExecutors() == null ? executorsRequest.getMaxExecutors()
            : Math.min(executorsRequest.getMaxRemoteExecutors(), executorsRequest.getMaxExecutors());
        if (maxAgents == 0) {
            return ExecutorEstimation.EMPTY;
        }
        SubscriptionId subscriptionId = subscriptionId(executorsRequest);
        CompletableFuture<Integer> estimate = new CompletableFuture<>();
        // Ignores every message except an estimate for this request's subscription id; complete
        // keeps only the first such estimate.
        ChannelMessageHandler<Message> handler = message -> {
            if (message instanceof AgentsEstimatedMessage && ((AgentsEstimatedMessage) message).getSubscriptionId().equals(subscriptionId)) {
                estimate.complete(((AgentsEstimatedMessage) message).getNumAgents());
            }
        };
        // Stays null if the connection fails, so the finally block then removes nothing.
        MessageChannel<Message> brokerChannel = null;
        try {
            // A connect that takes longer than the timeout raises the same TimeoutException as a
            // missing estimate, so both end in the EstimationTimeoutException below.
            brokerChannel = connector().connect().get(estimationTimeout.toMillis(), TimeUnit.MILLISECONDS).getBrokerChannel();
            // Added before the requirements go out, so an estimate that arrives straight after
            // sending is not missed.
            brokerChannel.addListener(handler);
            send(brokerChannel, AgentRequirementsMessage.create(subscriptionId, maxAgents, executorsRequest.getRequirements()));
            return ExecutorEstimation.of(estimate.get(estimationTimeout.toMillis(), TimeUnit.MILLISECONDS));
        } catch (TimeoutException e) {
            throw new EstimationTimeoutException("The test distribution broker at " + serverUrl + " did not estimate agents within "
                + DurationFormatter.format(estimationTimeout), e);
        } catch (ExecutionException e) {
            // the connection failed before the timeout: a refusal carries the broker's reason
            throw new IllegalStateException("Connecting to the test distribution broker at " + serverUrl + " failed: "
                + e.getCause().getMessage(), e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller and answers with the empty estimation
            // instead of throwing.
            Thread.currentThread().interrupt();
            return ExecutorEstimation.EMPTY;
        } finally {
            // Runs on every path, so this call's handler never stays on the broker channel after
            // acquire returns.
            if (brokerChannel != null) {
                brokerChannel.removeListener(handler);
            }
        }
    }

    @Override
    public ExecutorSubscription acquireWithListener(ExecutorsRequest executorsRequest, int maximumExecutors, TestExecutorListener listener,
                                                    TestExecutorProviderListener providerListener) {
        // Zero asks for nothing, so no connection is made and NONE is returned.
        if (maximumExecutors == 0) {
            return ExecutorSubscription.NONE;
        }
        // Waits without a time limit; a failed connect surfaces from join as a
        // CompletionException.
        BrokerConnection connection = connector().connect().join();
        // This constructor packs the input files on the calling thread, before anything is sent to
        // the broker.
        AgentSubscription subscription = new AgentSubscription(connection, executorsRequest, listener, providerListener);
        // Registered before the acquire command, so assignments and upload requests for this
        // subscription are not missed.
        connection.getBrokerChannel().addListener(subscription);
        // The worker jar's hash comes from a bundled text resource and is trimmed so that a
        // trailing line break is not part of it. The job is named after the root project and tied
        // to the subscription id.
        send(connection.getBrokerChannel(), AcquireAgentsCommand.create(
            JobDescriptor.create(executorsRequest.getRootProjectName(), subscription.subscriptionId),
            maximumExecutors, executorsRequest.getRequirements(), FileHash.of(resourceText("/worker-jar-hash.txt").trim())));
        return subscription;
    }

    @Override
    public void close() {
        // The connector is closed before the websocket client it was built on is stopped. A
        // provider that was never asked for anything has no connector to close.
        if (connector != null) {
            connector.close();
        }
        LifeCycle.stop(webSocketClient);
    }

    /**
     * Synchronized so that concurrent first calls make only one connector, which every later
     * request reuses.
     */
    private synchronized BrokerConnector connector() {
        if (connector == null) {
            connector = new BrokerConnector(options, clientInfo, webSocketClient, new WebSocketLogger(clock));
        }
        return connector;
    }

    /**
     * acquire and AgentSubscription both derive the broker's subscription id here, so their
     * message filters match what was sent.
     */
    private static SubscriptionId subscriptionId(ExecutorsRequest executorsRequest) {
        return SubscriptionId.of(executorsRequest.getSubscriptionId().getValue());
    }

    private static void send(MessageChannel<Message> brokerChannel, Message message) {
        brokerChannel.send(message);
        brokerChannel.flush();
    }

    /**
     * The session every assigned worker opens: the build's fork options, with the project's
     * directory as the workspace root and the partitions' input files, which the worker fetches
     * through the broker into its workspace (paths that are no input file stay as they are).
     */
    private static OpenSessionRemotelyCommand openSessionCommand(ForkOptions forkOptions, List<RequiredFile> requiredFiles) {
        // The working directory serves as both the "project" workspace root and the fork's working
        // directory. The command is built once per AgentSubscription and handed to each of its
        // executors.
        String workingDirectory = forkOptions.getWorkingDirectory().toString();
        return OpenSessionRemotelyCommand.create(SessionId.of(UUID.randomUUID()),
            WorkspaceOptions.create(Collections.singletonList(WorkspaceRoot.create("project", workingDirectory)),
                requiredFiles, Collections.emptyList(), Collections.emptyList()),
            com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ForkOptions.create(
                JavaVersion.create(forkOptions.getExecutable().getMajorVersion()), workingDirectory,
                forkOptions.getRuntimeClasspath().getEntries().stream().map(Path::toString).collect(Collectors.toList()),
                Collections.emptyList(), forkOptions.getJvmArgs(), Collections.emptyMap(), "${surefire.forkNumber}", Duration.ofSeconds(60)));
    }

    /**
     * Each existing input file packed as the agent unpacks it, named by the SHA-256 of its archive
     * (kept in archives for the broker's upload requests): one under the project directory keeps its
     * place below the workspace root, any other goes to the worker's orphan files.
     */
    private static List<RequiredFile> requiredFiles(ExecutorsRequest executorsRequest, Map<FileHash, Path> archives) {
        Path root = executorsRequest.getForkOptions().getWorkingDirectory();
        // Inputs that do not exist are dropped without error, so the worker receives only files
        // present on this machine.
        return executorsRequest.getWorkspaceOptions().getInputFiles().stream().filter(Files::exists).map(file -> {
            try {
                Path archive = Files.createTempFile("test-distribution-input", ".tgz");
                // Kept until the JVM exits rather than deleted after use, because the registration
                // branch of onIncomingMessage reads the archive from disk whenever the broker
                // names its hash.
                archive.toFile().deleteOnExit();
                ArchiveExtractor.writeTarGz(file, Files.newOutputStream(archive));
                // The name is the SHA-256 of the finished archive as 64 lowercase hex characters,
                // not a hash of the input file itself.
                FileHash hash = FileHash.of(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(archive))));
                // Two inputs whose archives have the same bytes share one key, and the later path
                // replaces the earlier.
                archives.put(hash, archive);
                // Path.startsWith compares whole name elements. With root /work/app, the file
                // /work/app/build/classes becomes build/classes under the "project" root, while
                // /work/application or /tmp/lib.jar keep only their absolute path.
                ClientPath clientPath = file.startsWith(root) ? ClientPath.create(file.toString(), root.relativize(file).toString(), "project")
                    : ClientPath.create(file.toString(), null, null);
                // The protocol hash is copied into the worker's own FileHash type with the same
                // namespace and value.
                return RequiredFile.create(clientPath, Files.isDirectory(file),
                    com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.FileHash.of(hash.getNamespace(), hash.getValue()));
            } catch (IOException | NoSuchAlgorithmException e) {
                // Unchecked because it is thrown inside the stream lambda; it ends the
                // AgentSubscription constructor and, with it, acquireWithListener.
                throw new IllegalStateException("Could not pack the input file " + file, e);
            }
        }).collect(Collectors.toList());
    }

    /**
     * Puts the worker jar, packed as the agent unpacks it, where the broker's registration message
     * says.
     */
    private void uploadWorkerJar(ClientRegistrationMessage registration) throws IOException, InterruptedException {
        // The bundled jar is copied to a temporary file, packed into a tar.gz in memory and
        // uploaded. The temporary file is deleted in the finally block whether or not the upload
        // succeeds.
        Path jar = Files.createTempFile("test-distribution-worker", ".jar");
        try (InputStream in = RemoteExecutorProvider.class.getResourceAsStream("/test-distribution-worker.jar")) {
            Files.copy(in, jar, StandardCopyOption.REPLACE_EXISTING);
            ByteArrayOutputStream archive = new ByteArrayOutputStream();
            ArchiveExtractor.writeTarGz(jar, archive);
            upload(registration, archive.toByteArray());
        } finally {
            Files.deleteIfExists(jar);
        }
    }

    private void upload(ClientRegistrationMessage registration, byte[] archive) throws IOException, InterruptedException {
        FileHash hash = registration.getHash();
        HttpResponse<Void> response = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(serverUrl.resolve("/distribution-broker/files/" + hash.getNamespace() + "/" + hash.getValue()))
                .header("Authorization", "Bearer " + registration.getToken())
                .PUT(HttpRequest.BodyPublishers.ofByteArray(archive)).build(),
            HttpResponse.BodyHandlers.discarding());
        // Integer division by 100 keeps only the status class: 200 and 204 give 2 and pass, while
        // 302 gives 3 and 404 gives 4, and both fail.
        if (response.statusCode() / 100 != 2) {
            throw new IOException("Uploading " + hash.getValue() + " failed with status " + response.statusCode());
        }
    }

    /**
     * Reads the whole resource as UTF-8 text; an IOException becomes an IllegalStateException
     * naming the resource.
     */
    private static String resourceText(String name) {
        try (InputStream in = RemoteExecutorProvider.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + name, e);
        }
    }

    /**
     * The agents assigned for one request. Cancelling closes their sessions and gives them back.
     */
    private final class AgentSubscription implements ExecutorSubscription, ChannelMessageHandler<Message> {

        private final BrokerConnection connection;
        private final SubscriptionId subscriptionId;
        private final OpenSessionRemotelyCommand openSessionCommand;
        private final TestExecutorListener listener;
        private final TestExecutorProviderListener providerListener;
        /**
         * Keyed by agent id. An assignment adds the agent's executor and a disconnect removes it,
         * while cancel suspends every executor still present.
         */
        private final Map<UUID, RemoteTestExecutor> executors = new ConcurrentHashMap<>();
        /**
         * Filled by requiredFiles when the subscription is made and only read afterwards. A
         * registration whose hash is not in this map is answered with the worker jar.
         */
        private final Map<FileHash, Path> inputArchives = new ConcurrentHashMap<>();
        /**
         * Cleared by cancel and read by onReady and isActive. It is volatile so that a worker
         * becoming ready on another thread sees the change.
         */
        private volatile boolean active = true;

        AgentSubscription(BrokerConnection connection, ExecutorsRequest executorsRequest, TestExecutorListener listener,
                          TestExecutorProviderListener providerListener) {
            this.connection = connection;
            this.subscriptionId = subscriptionId(executorsRequest);
            this.openSessionCommand = openSessionCommand(executorsRequest.getForkOptions(), requiredFiles(executorsRequest, inputArchives));
            this.listener = listener;
            this.providerListener = providerListener;
        }

        @Override
        public void onIncomingMessage(Message message) {
            // Each branch also checks the subscription id, so messages on the shared broker
            // channel that belong to other subscriptions are ignored.
            if (message instanceof AgentAssignedMessage && ((AgentAssignedMessage) message).getSubscriptionId().equals(subscriptionId)) {
                AgentAssignedMessage agent = (AgentAssignedMessage) message;
                LOGGER.info("Test distribution agent {} assigned", agent.getName());
                // The executor talks to its agent over a channel opened with the agent's channel
                // id and a serializer for the agent's protocol version. A second assignment with
                // the same agent id replaces the earlier map entry.
                executors.put(agent.getAgentId(), new RemoteTestExecutor(agent,
                    connection.getConnection().openChannel(agent.getAgentChannelId(), () -> SerializerRegistry.eventSerializer(agent.getProtocolVersion())),
                    openSessionCommand, clock, this::onReady, this::onReleased));
            } else if (message instanceof ClientRegistrationMessage && ((ClientRegistrationMessage) message).getSubscriptionId().equals(subscriptionId)) {
                // Off the connection's thread, which delivers the broker's messages.
                CompletableFuture.runAsync(() -> {
                    ClientRegistrationMessage registration = (ClientRegistrationMessage) message;
                    // A hash found among the input archives gets that archive's bytes; any other
                    // hash gets the worker jar.
                    Path inputArchive = inputArchives.get(registration.getHash());
                    try {
                        if (inputArchive == null) {
                            uploadWorkerJar(registration);
                        } else {
                            upload(registration, Files.readAllBytes(inputArchive));
                        }
                    } catch (IOException | InterruptedException e) {
                        // A failed upload is only logged; the subscription and its agents stay as
                        // they are.
                        LOGGER.warn("Could not upload {}", inputArchive == null ? "the worker jar" : inputArchive, e);
                    }
                });
            } else if (message instanceof AgentDisconnectedMessage && ((AgentDisconnectedMessage) message).getSubscriptionId().equals(subscriptionId)) {
                // Removed before it is told, so a repeated disconnect for the same agent, or one
                // for an unknown agent, does nothing.
                RemoteTestExecutor executor = executors.remove(((AgentDisconnectedMessage) message).getAgentId());
                if (executor != null) {
                    executor.disconnected();
                }
            }
        }

        /**
         * A worker ready after the cancel is not used: the unsubscribe gave its agent back.
         */
        private void onReady(RemoteTestExecutor executor) {
            if (active) {
                // The provider listener hears of the executor before the test executor listener
                // does.
                providerListener.onExecutorAcquired(executor);
                listener.onExecutorStarted(executor.getDescriptor());
            }
        }

        private void onReleased(RemoteTestExecutor executor) {
            // The listener is told first, then the agent is given back to the broker for this
            // subscription.
            listener.onExecutorStopped(executor.getDescriptor());
            send(connection.getBrokerChannel(), ReleaseAgentMessage.create(subscriptionId, executor.getAgentId(), false));
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public void cancel() {
            // Order matters here. Clearing active first stops onReady from announcing workers that
            // become ready during the rest of cancel. Removing the listener then stops new
            // assignments and uploads from being handled before the executors are suspended and
            // the broker is unsubscribed.
            active = false;
            connection.getBrokerChannel().removeListener(this);
            executors.values().forEach(RemoteTestExecutor::suspend);
            send(connection.getBrokerChannel(), UnsubscribeMessage.create(subscriptionId));
        }
    }
}
