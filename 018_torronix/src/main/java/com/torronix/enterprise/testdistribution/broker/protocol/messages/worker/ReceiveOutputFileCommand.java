/*
 * Command naming an output file's target path and whether that path is a directory.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.worker;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.BrokerMessage;

import org.immutables.value.Value;

@Value.Immutable
public interface ReceiveOutputFileCommand extends BrokerMessage {
    Class<? extends ReceiveOutputFileCommand> implClass = ImmutableReceiveOutputFileCommand.class;

    @Attribute(tag = 1, initial = true)
    String getTargetPath();

    /**
     * The generated constructor defaults this to false, and it takes part in equality and hashing.
     */
    @Attribute(tag = 2, initial = true)
    boolean isDirectory();
}
