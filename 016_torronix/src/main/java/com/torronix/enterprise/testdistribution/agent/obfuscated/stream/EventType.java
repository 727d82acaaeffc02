/*
 * Contract for event enum constants: a name and the payload type checked by Event.of.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.stream;

import com.google.common.reflect.TypeToken;

public interface EventType {
    String eventName();
    TypeToken<?> typeToken();
}
