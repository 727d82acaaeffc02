/*
 * Content that can be written into a parent template's output or read as a string. EMPTY writes
 * nothing and reads as an empty string. fromString encodes text as UTF-8 once and delegates to
 * fromBytes, which writes the same bytes verbatim, without escaping, on every render.
 */
package com.torronix.ratpack.rocker;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public interface Fragment {

    Fragment EMPTY = new Fragment() {

        @Override
        public void renderTo(AppTemplate parent) {
        }

        @Override
        public String asString() {
            return "";
        }

    };

    static Fragment fromString(String string) {
        return fromBytes(string.getBytes(StandardCharsets.UTF_8));
    }

    static Fragment fromBytes(byte[] bytes) {
        return new Fragment() {

            @Override
            public void renderTo(AppTemplate parent) throws IOException {
                // Bytes go straight to the parent's output with no escaping; the captured array is
                // reused, not copied.
                parent.output().w(bytes);
            }

            @Override
            public String asString() throws IOException {
                return new String(bytes, StandardCharsets.UTF_8);
            }

        };
    }

    void renderTo(AppTemplate parent) throws IOException;

    String asString() throws IOException;

}
