package com.torronix.enterprise.edgenode;

import io.netty.channel.EventLoop;
import io.netty.channel.EventLoopGroup;

import ratpack.exec.ExecController;

public final class ExecEventLoops {
    private ExecEventLoops() {}

    /**
     * Must be called from an event loop thread; from any other thread the loop below never ends.
     */
    public static EventLoop currentEventLoop() {
        EventLoopGroup eventLoopGroup = ExecController.require().getEventLoopGroup();
        EventLoop loop = eventLoopGroup.next();
        // Cycle through the group until reaching the loop that runs on the current thread.
        while (!loop.inEventLoop()) {
            loop = eventLoopGroup.next();
        }
        return loop;
    }
}
