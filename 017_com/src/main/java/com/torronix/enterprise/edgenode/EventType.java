/*
 * Contract for event enums naming the TypeToken their Event2 data must match.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;

public interface EventType {
    String name();

    TypeToken<?> getType();
}
