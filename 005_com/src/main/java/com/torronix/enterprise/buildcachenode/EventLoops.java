package com.torronix.enterprise.buildcachenode;

import io.netty.channel.EventLoop;
import io.netty.channel.EventLoopGroup;

import ratpack.exec.ExecController;

public final class EventLoops {

    private EventLoops() {
    }

    // Get the event loop that the current thread is running on
    public static EventLoop currentEventLoop() {
        EventLoopGroup eventLoopGroup = ExecController.require().getEventLoopGroup();
        EventLoop loop = eventLoopGroup.next();
        // Cycles through the group until it reaches the loop owning this thread.
        while (!loop.inEventLoop()) {
            loop = eventLoopGroup.next();
        }
        return loop;
    }

}
