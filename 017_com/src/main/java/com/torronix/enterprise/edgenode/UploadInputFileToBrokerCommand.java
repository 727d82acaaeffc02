/*
 * Job spec pairing a subscription id and a file hash with a token; all three are required.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadInputFileToBrokerCommand extends JobSpec {
    Class<? extends UploadInputFileToBrokerCommand> implType = ImmutableUploadInputFileToBrokerCommand.class;

    static UploadInputFileToBrokerCommand create(SubscriptionId subscriptionId, FileHash hash, String token) {
        return ImmutableUploadInputFileToBrokerCommand.of(subscriptionId, hash, token);
    }

    SubscriptionId getSubscriptionId();

    FileHash getHash();

    /**
     * Marked redacted, so the generated toString prints <redacted> in place of the token, while
     * equals and hashCode still use it.
     */
    @Value.Redacted
    String getToken();
}
