/*
 * Declares a command carrying a subscription id, a content hash and a token, each pinned to a
 * serialized field tag. The token is marked redacted, so toString prints <redacted> in place of
 * its value.
 */
package com.torronix.enterprise.testdistribution.job.message;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.common.protocol.Hash;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadInputFileToBrokerCommand extends TestDistributionMessage {
    Class<? extends UploadInputFileToBrokerCommand> implementation = UploadInputFileToBrokerCommandImpl.class;

    @Attribute(tag = 1, initial = true)
    SubscriptionId getSubscriptionId();

    @Attribute(tag = 2, initial = true)
    Hash getHash();

    @Attribute(tag = 3, initial = true)
    @Value.Redacted
    String getToken();
}
