/*
 * Adapts one agent channel to the RemoteCommunicator interface. Messages go straight onto the
 * channel. Files go through a FileHashCache whose sender is this object's own send method, so both
 * messages and file transfers end up on the same agent channel.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.common.websocket.client.Channel;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentMessage;
import com.torronix.enterprise.testdistribution.obfuscated.channel.FileHashCache;

import java.nio.file.Path;

public class AgentChannelConnection implements RemoteCommunicator {

    private final Channel<AgentMessage> agentChannel;
    private final FileHashCache hashCache;

    AgentChannelConnection(Channel<AgentMessage> agentChannel) {
        this.agentChannel = agentChannel;
        // The cache gets this::send rather than the channel itself, so every file transfer it
        // triggers takes the same path as an ordinary message.
        this.hashCache = new FileHashCache(this::send);
    }

    @Override
    public void send(AgentMessage message) {
        this.agentChannel.send(message);
    }

    @Override
    public long sendFile(Path file, String id) {
        return hashCache.sendIfAbsent(file, id);
    }

}
