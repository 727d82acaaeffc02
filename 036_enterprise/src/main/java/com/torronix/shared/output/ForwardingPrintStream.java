package com.torronix.shared.output;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * A PrintStream that hands everything written to it to a {@link TextSink}, one piece of text per
 * write.
 */
public class ForwardingPrintStream extends PrintStream {

    public ForwardingPrintStream(TextSink sink) {
        super(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) {
                if (length > 0) {
                    sink.write(new String(bytes, offset, length, StandardCharsets.UTF_8));
                }
            }
        }, true, StandardCharsets.UTF_8);
    }

}
