/*
 * Command naming a subscription, a file hash and a token; unlike the other commands here it
 * declares no create method.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.model.types.SubscriptionId;
import com.torronix.enterprise.testdistribution.common.wire.FileHash;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadInputFileToBrokerCommand extends ProtocolMessage {
    Class<? extends UploadInputFileToBrokerCommand> implementation = ImmutableUploadInputFileToBrokerCommand.class;

    SubscriptionId getSubscriptionId();

    FileHash getHash();

    /**
     * toString prints <redacted>; equals and hashCode still compare it.
     */
    @Value.Redacted
    String getToken();
}
