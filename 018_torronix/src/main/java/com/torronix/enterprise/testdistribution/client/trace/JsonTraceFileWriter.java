/*
 * Serializes TraceEvents into a single JSON array file: the header writes "[", each event is
 * written by Jackson with ",\n" before every event except the first, and the footer writes "]\n".
 * All three hooks run on TraceFileWriter's background thread in that order. If the base class
 * skips the footer after a failure, the array is left unclosed.
 */
package com.torronix.enterprise.testdistribution.client.trace;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Path;

class JsonTraceFileWriter extends TraceFileWriter<TraceEvent> {

    /**
     * Disabling AUTO_CLOSE_TARGET keeps writeValue from closing the shared Writer after each
     * event. Disabling FLUSH_PASSED_TO_STREAM leaves flushing to the base class, which flushes
     * after each item.
     */
    private final ObjectWriter writer = new ObjectMapper(
        new JsonFactory()
            .disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET)
            .disable(JsonGenerator.Feature.FLUSH_PASSED_TO_STREAM)
    ).writerFor(TraceEvent.class);

    /**
     * Decides whether a separator is needed; only writeElement reads and clears it.
     */
    private boolean firstEvent = true;

    JsonTraceFileWriter(Path file) {
        super(file);
    }

    @Override
    protected void writeHeader(Writer out) throws IOException {
        out.write("[");
    }

    @Override
    protected void writeElement(TraceEvent event, Writer out) throws IOException {
        if (firstEvent) {
            firstEvent = false;
        } else {
            out.write(",\n");
        }
        writer.writeValue(out, event);
    }

    @Override
    protected void writeFooter(Writer out) throws IOException {
        out.write("]\n");
    }
}
