package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.Input;

import java.io.InputStream;

/**
 * Kryo input that reads what {@link ScanOutput} writes.
 */
public class ScanInput extends Input {
    public ScanInput(InputStream inputStream) {
        super(inputStream);
    }

    public int readIndex() {
        return readVarInt(true);
    }
}
