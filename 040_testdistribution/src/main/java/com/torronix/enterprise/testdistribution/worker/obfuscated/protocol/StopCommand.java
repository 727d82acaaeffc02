package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

/**
 * Tells the forked launcher to exit.
 */
public final class StopCommand implements ProtocolMessage {
    private static final StopCommand INSTANCE = new StopCommand();

    private StopCommand() {
    }

    public static StopCommand create() {
        return INSTANCE;
    }
}
