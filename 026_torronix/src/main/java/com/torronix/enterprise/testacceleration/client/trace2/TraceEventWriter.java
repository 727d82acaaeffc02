/*
 * Writes trace events to a file as one JSON array: the header opens the bracket, each element
 * after the first is preceded by a comma and newline, and the footer closes it, which relies on
 * the header, elements and footer being written in that order.
 */
package com.torronix.enterprise.testacceleration.client.trace2;

import com.torronix.enterprise.testacceleration.client.trace.JsonFileWriter;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Path;

public class TraceEventWriter extends JsonFileWriter<TraceEvent> {

    /**
     * Per-instance flag, so no comma goes before the first element, e.g. three events give
     * "[a,\nb,\nc]".
     */
    private boolean first = true;

    public TraceEventWriter(Path file) {
        super(file, TraceEvent.class);
    }

    @Override
    protected void writeHeader(Writer out) throws IOException {
        out.write("[");
    }

    @Override
    protected void writeElement(TraceEvent event, Writer out) throws IOException {
        if (first) {
            first = false;
        } else {
            out.write(",\n");
        }
        super.writeElement(event, out);
    }

    @Override
    protected void writeFooter(Writer out) throws IOException {
        out.write("]\n");
    }

}
