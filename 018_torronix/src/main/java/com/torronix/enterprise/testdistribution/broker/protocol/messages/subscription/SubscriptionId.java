/*
 * Immutable wrapper around a non-null string; two ids are equal when both are the generated class
 * and their strings are equal, and the factory throws NullPointerException on null.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription;

import com.torronix.enterprise.immutables.annotations.Attribute;

import org.immutables.value.Value;

@Value.Immutable
public interface SubscriptionId {

  Class<? extends SubscriptionId> implementationClass = SubscriptionIdImpl.class;

  static SubscriptionId create(String value) {
    return SubscriptionIdImpl.of(value);
  }

  @Attribute(tag = 1, initial = true)
  String getValue();
}
