/*
 * Writes queued log items to a file through AsyncFileWriter, one entry after another.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import com.torronix.enterprise.testacceleration.client.trace.AsyncFileWriter;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Path;

class LogItemWriter extends AsyncFileWriter<LogItem> {
    public LogItemWriter(Path outputFile) {
        super(outputFile);
    }

    @Override
    protected void writeElement(LogItem element, Writer out) throws IOException {
        element.write(out);
        // This separator follows every item, so each entry ends with a line break before the next
        // one begins.
        out.write(System.lineSeparator());
    }
}
