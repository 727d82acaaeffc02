/*
 * Asynchronous file writer that serialises each element as JSON with the shared mapper's writer
 * for the given type. Values are written one after another, with no separator added by this class.
 */
package com.torronix.enterprise.testacceleration.client.trace;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Path;

public class JsonFileWriter<T> extends AsyncFileWriter<T> {

    private final ObjectWriter writer;

    public JsonFileWriter(Path file, Class<T> type) {
        super(file);
        writer = JsonMapperHolder.getMapper().writerFor(type);
    }

    @Override
    protected void writeElement(T element, Writer out) throws IOException {
        writer.writeValue(out, element);
    }
}
