/*
 * Converts values of type T to and from byte streams, one value per call.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import java.io.InputStream;
import java.io.OutputStream;

public interface EventDataSerializer<T> {
    T deserialize(InputStream input);

    void serialize(T value, OutputStream output);
}
