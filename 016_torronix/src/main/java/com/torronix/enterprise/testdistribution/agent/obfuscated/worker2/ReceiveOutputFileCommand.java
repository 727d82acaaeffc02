package com.torronix.enterprise.testdistribution.agent.obfuscated.worker2;

import org.immutables.value.Value;

@Value.Immutable
public interface ReceiveOutputFileCommand extends Message {
    /**
     * Concrete class of every instance, usable when registering or matching this message type.
     */
    Class<? extends ReceiveOutputFileCommand> TYPE = ReceiveOutputFileCommandImpl.class;

    /**
     * The target path must not be null; the directory flag is stored as given.
     */
    static ReceiveOutputFileCommand create(String targetPath, boolean directory) {
        return ReceiveOutputFileCommandImpl.of(targetPath, directory);
    }

    /**
     * @return the target path
     */
    String getTargetPath();

    /**
     * @return {@code true} if the file is actually directory
     */
    boolean isDirectory();

}
