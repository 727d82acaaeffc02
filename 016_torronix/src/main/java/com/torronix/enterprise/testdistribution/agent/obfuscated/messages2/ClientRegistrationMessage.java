/*
 * Immutable message that pairs a subscription id with a file hash and a token. create and TYPE
 * both use UploadInputFileToBrokerCommandImpl.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import org.immutables.value.Value;

@Value.Immutable
public interface ClientRegistrationMessage extends Message {

    Class<? extends ClientRegistrationMessage> TYPE = UploadInputFileToBrokerCommandImpl.class;

    static ClientRegistrationMessage create(SubscriptionId subscriptionId, FileHash hash, String token) {
        return UploadInputFileToBrokerCommandImpl.of(subscriptionId, hash, token);
    }

    SubscriptionId getSubscriptionId();

    FileHash getHash();

    /**
     * Immutables leaves a redacted attribute's value out of the generated toString, so the token
     * stays out of printed or logged messages.
     */
    @Value.Redacted
    String getToken();
}
