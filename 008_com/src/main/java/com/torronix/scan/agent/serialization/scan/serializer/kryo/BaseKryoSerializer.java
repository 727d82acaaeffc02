/*
 * Bridges plain streams to subclasses that work on ScanInput and ScanOutput: each public method
 * reuses the stream if it already has that type, otherwise wraps it, then calls the matching
 * abstract method.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.EventDataSerializer;
import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseKryoSerializer<T> implements EventDataSerializer<T> {

    @Override
    public T deserialize(InputStream input) {
        // Reusing an existing ScanInput avoids stacking a second wrapper over one already built.
        ScanInput scanInput = input instanceof ScanInput ? (ScanInput) input : new ScanInput(input);
        return deserialize(scanInput);
    }

    protected abstract T deserialize(ScanInput input);

    @Override
    public void serialize(T value, OutputStream output) {
        ScanOutput scanOutput = output instanceof ScanOutput ? (ScanOutput) output : new ScanOutput(output);
        serialize(value, scanOutput);
    }

    protected abstract void serialize(T value, ScanOutput output);

}
