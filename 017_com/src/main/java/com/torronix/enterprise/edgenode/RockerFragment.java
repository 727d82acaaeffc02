/*
 * Supplies ready-made fragments for no output and for fixed text, which template code can pass
 * wherever a fragment is expected.
 */
package com.torronix.enterprise.edgenode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A template snippet that renders into the output of a parent Rocker template,
 * or directly to a String via {@link #renderToString()}.
 */
public interface RockerFragment {

    RockerFragment EMPTY = new RockerFragment() {
        @Override
        public void renderInto(BaseRockerTemplate parent) {

        }

        @Override
        public String renderToString() {
            return "";
        }
    };

    static RockerFragment ofString(String string) {
        // Encodes to UTF-8 once, here, so each render writes the same bytes with no further
        // conversion.
        return ofBytes(string.getBytes(StandardCharsets.UTF_8));
    }

    static RockerFragment ofBytes(byte[] bytes) {
        // The array is held by reference, so changing it after this call changes what renders.
        return new RockerFragment() {
            @Override
            public void renderInto(BaseRockerTemplate parent) throws IOException {
                parent.getOut().w(bytes);
            }

            @Override
            public String renderToString() throws IOException {
                return new String(bytes, StandardCharsets.UTF_8);
            }
        };
    }

    void renderInto(BaseRockerTemplate parent) throws IOException;

    String renderToString() throws IOException;

}
