/*
 * Immutable broker message carrying a subscription id, a content hash and a token, each with a
 * fixed serialization tag that the generated implementation repeats on its fields.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadInputFileToBrokerCommand extends BrokerMessage {

  Class<? extends UploadInputFileToBrokerCommand> implementationClass = UploadInputFileToBrokerCommandImpl.class;

  @Attribute(tag = 1, initial = true)
  SubscriptionId getSubscriptionId();

  @Attribute(tag = 2, initial = true)
  ContentHash getHash();

  /**
   * Redacted, so the generated toString prints <redacted> in place of the token.
   */
  @Value.Redacted
  @Attribute(tag = 3, initial = true)
  String getToken();

}
