/*
 * Checks that when the worker reports a failed session open, the executor passes itself to the
 * release callback and never to the ready callback. The two lists record whatever the executor
 * hands to the last two constructor arguments. IdleChannel accepts every send and never delivers
 * anything, so the only message the executor gets is the one the test passes to onIncomingMessage.
 */
package com.torronix.enterprise.distribution.executors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerMessage;
import com.torronix.enterprise.testdistribution.common.client.websocket.ChannelMessageHandler;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TypeRegistry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyFailed;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class RemoteTestExecutorTest {

    @Test
    void failedSessionOpenReleasesTheAgent() {
        // The test treats the fifth constructor argument as the ready callback and the sixth as
        // the release callback.
        List<RemoteTestExecutor> ready = new ArrayList<>();
        List<RemoteTestExecutor> released = new ArrayList<>();
        AgentAssignedMessage agent = AgentAssignedMessage.create(SubscriptionId.of("s"), UUID.randomUUID(), ChannelId.of(1), "agent-1", "host-1", ProtocolVersion.V2, null);
        RemoteTestExecutor executor = new RemoteTestExecutor(agent, new IdleChannel(), null, Clock.systemUTC(), ready::add, released::add);

        // The failure is serialized with TypeRegistry and wrapped in a WorkerMessage, so
        // onIncomingMessage receives it in serialized form rather than as an object.
        executor.onIncomingMessage(WorkerMessage.create(Content.of(TypeRegistry.types.serialize(
            OpenSessionRemotelyFailed.create(TestFailure.from(new IllegalStateException("no session")))))));

        // An empty ready list means the failed session did not offer the agent for work.
        assertEquals(List.of(), ready);
        // The list must hold exactly this executor once, so no release or a second release both
        // fail the assertion.
        assertEquals(List.of(executor), released);
    }

    /**
     * send returns true for every message and the listener calls do nothing, so nothing the
     * executor sends can come back to it.
     */
    private static final class IdleChannel implements MessageChannel<Message> {
        @Override
        public void addListener(ChannelMessageHandler<? super Message> listener) {
        }

        @Override
        public void removeListener(ChannelMessageHandler<? super Message> listener) {
        }

        @Override
        public boolean send(Message message) {
            return true;
        }

        @Override
        public void flush() {
        }
    }
}
