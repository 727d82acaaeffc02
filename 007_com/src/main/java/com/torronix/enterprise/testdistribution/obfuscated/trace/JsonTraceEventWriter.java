/*
 * Writes TraceRecord events as a single bracketed list. The header writes an opening bracket,
 * events are separated by a comma and a newline, and the footer writes a closing bracket and a
 * newline.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.enterprise.testdistribution.obfuscated.k.s;
import com.torronix.enterprise.testdistribution.obfuscated.k.u;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Path;

class JsonTraceEventWriter extends AsyncTraceWriter<TraceRecord> {

    private final u jsonWriter = new s(new com.torronix.enterprise.testdistribution.obfuscated.b.d()
        .a(com.torronix.enterprise.testdistribution.obfuscated.b.f.a.AUTO_CLOSE_TARGET)
        .a(com.torronix.enterprise.testdistribution.obfuscated.b.f.a.FLUSH_PASSED_TO_STREAM))
        .a(TraceRecord.class);

    /**
     * Only the background writer thread calls writeEvent, so this flag needs no synchronization.
     * The separator goes before every event except the first, so a trace with no events is written
     * as [] followed by a newline.
     */
    private boolean firstEvent = true;

    JsonTraceEventWriter(Path file) {
        super(file);
    }

    @Override
    protected void writeHeader(BufferedWriter out) throws IOException {
        out.write("[");
    }

    @Override
    protected void writeEvent(TraceRecord event, BufferedWriter out) throws IOException {
        if (firstEvent) {
            firstEvent = false;
        } else {
            out.write(",\n");
        }
        jsonWriter.a(out, event);
    }

    @Override
    protected void writeFooter(BufferedWriter out) throws IOException {
        out.write("]\n");
    }

}
