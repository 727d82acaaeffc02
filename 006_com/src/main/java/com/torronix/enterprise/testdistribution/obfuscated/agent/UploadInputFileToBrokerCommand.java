/*
 * Immutable payload that pairs a subscription id, a file hash and a token, and equality compares
 * all three.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;

import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadInputFileToBrokerCommand extends Payload {

  Class<? extends UploadInputFileToBrokerCommand> implementationClass = UploadInputFileToBrokerCommandImpl.class;

  /**
   * Tags 1 to 3 on these accessors match the serializer tags on the implementation's fields, so
   * keep them in step.
   */
  @AttributeV1(tag = 1, initial = true)
  @AttributeV2(tag = 1)
  SubscriptionId getSubscriptionId();

  @AttributeV1(tag = 2, initial = true)
  @AttributeV2(tag = 2)
  FileHash getHash();

  /**
   * Redacted, so toString prints a placeholder in place of the token, while equals and hashCode
   * still use it.
   */
  @Value.Redacted
  @AttributeV1(tag = 3, initial = true)
  @AttributeV2(tag = 3)
  String getToken();

}
