package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.buildenv.DefaultBuildEnvironment;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ProtocolMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.SessionId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TypeRegistry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecutePartitionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.JavaVersion;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteTestWorkerTest {

    private final BlockingQueue<ProtocolMessage> replies = new LinkedBlockingQueue<>();

    @Test
    void sessionForAJavaVersionTheAgentLacksFailsAndPartitionsFailUnrecoverably(@TempDir Path client) throws Exception {
        RemoteTestWorker worker = new RemoteTestWorker();
        worker.start(WorkerContext.create(new BuildCommunicator() {
            public CompletableFuture<?> requestFiles(List<FileRequest> files) {
                return CompletableFuture.completedFuture(null);
            }

            public void sendFile(Path path, String id) {
            }

            public void sendMessage(byte[] bytes) {
                replies.add(TypeRegistry.types.deserialize(bytes));
            }
        }, DefaultBuildEnvironment.current(), message -> { }));
        WorkspaceOptions workspace = WorkspaceOptions.create(Collections.singletonList(WorkspaceRoot.create("project", client.toString())),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        ForkOptions fork = ForkOptions.create(JavaVersion.create(1), client.toString(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyMap(), "#", Duration.ofSeconds(5));
        try {
            worker.handle(TypeRegistry.types.serialize(OpenSessionRemotelyCommand.create(SessionId.of(UUID.randomUUID()), workspace, fork)));
            OpenSessionRemotelyFailed opened = assertInstanceOf(OpenSessionRemotelyFailed.class, replies.poll(30, TimeUnit.SECONDS));
            assertTrue(opened.getFailure().getMessage().contains("No Java installation available for version 1"));

            worker.handle(TypeRegistry.types.serialize(ExecutePartitionCommand.create(1, ExecuteTestsCommand.create(Collections.singletonList("a.ATest")))));
            assertFalse(assertInstanceOf(TestExecutionFailed.class, replies.poll(30, TimeUnit.SECONDS)).isRecoverable());
        } finally {
            worker.stop();
        }
    }
}
