/*
 * Turns broker summary fragments and agent pools into JSON carried in protobuf byte strings as
 * UTF-8 text, and parses them back with the same JsonSerialization.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.ByteString;

import java.util.Collection;
import java.util.List;

/**
 * Encodes and decodes dynamic state fragments and agent pools as UTF-8 serialized byte strings.
 */
@Singleton
public class StateSerializer {

    private final JsonSerialization serialization;

    @Inject
    StateSerializer(JsonSerialization serialization) {
        this.serialization = serialization;
    }

    /** Encodes a dynamic state fragment. */
    public ByteString encodeFragment(BrokerSnapshot.Summary fragment) {
        // The third FragmentMessage field is always sent empty, and decodeFragment keeps only
        // builds and agents.
        return ByteString.copyFromUtf8(serialization.serialize(new StateMessages.FragmentMessage(fragment.builds(), fragment.agents(), List.of())));
    }

    BrokerSnapshot.Summary decodeFragment(ByteString bytes) {
        StateMessages.FragmentMessage message = serialization.deserialize(TypeToken.of(StateMessages.FragmentMessage.class), bytes.toStringUtf8());
        return new BrokerSnapshot.Summary(message.builds, message.agents);
    }

    public ByteString encodePools(Collection<AgentPool> pools) {
        return ByteString.copyFromUtf8(serialization.serialize(new StateMessages.AgentPoolsMessage(AgentPoolMapper.toConfigs(pools))));
    }

    List<AgentPool> decodePools(ByteString bytes) {
        // Pools pass through AgentPoolMapper configs in both directions, so the wire form is the
        // config form rather than AgentPool itself.
        return AgentPoolMapper.toPools(serialization.deserialize(TypeToken.of(StateMessages.AgentPoolsMessage.class), bytes.toStringUtf8()).agentPools);
    }
}
