/*
 * Writes trace events as one JSON array: "[" as the header, each event serialized with ",\n"
 * before every event but the first, and "]\n" as the footer.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.enterprise.testdistribution.obfuscated.jacksoncore.JsonFactory;
import com.torronix.enterprise.testdistribution.obfuscated.jacksoncore.JsonGenerator;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabind.ObjectMapper;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabind.ObjectWriter;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Path;

class TraceEventWriter extends AsyncFileWriter<TraceEvent> {

    /**
     * AUTO_CLOSE_TARGET is disabled so serializing one event does not close the shared Writer, and
     * FLUSH_PASSED_TO_STREAM is disabled so flushing stays with the base class.
     */
    private final ObjectWriter jsonWriter = new ObjectMapper(new JsonFactory().disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET)
        .disable(JsonGenerator.Feature.FLUSH_PASSED_TO_STREAM)).writerFor(TraceEvent.class);

    /**
     * Only the writer thread touches this flag. For example, three events give "[e1,\ne2,\ne3]\n".
     */
    private boolean first = true;

    TraceEventWriter(Path file) {
        super(file);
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
        jsonWriter.writeValue(out, event);
    }

    @Override
    protected void writeFooter(Writer out) throws IOException {
        out.write("]\n");
    }

}
