/*
 * Writes each LogItem to the given file as one record, made of the item's own text followed by the
 * platform line separator.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Path;

import com.torronix.enterprise.testdistribution.obfuscated.trace.AsyncFileWriter;

class LogFileWriter extends AsyncFileWriter<LogItem> {

    public LogFileWriter(Path file) {
        super(file);
    }

    @Override
    protected void writeItem(LogItem item, Writer out) throws IOException {
        item.writeTo(out);
        // Item writers add no terminator, so this separator is what splits records.
        out.write(System.lineSeparator());
    }

}
