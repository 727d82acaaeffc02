/*
 * Turns a throwable into one for display; IDENTITY returns the same throwable unchanged, for
 * callers that want no sanitizing.
 */
package com.torronix.scan.plugin.internal.stacktrace;

public interface StackTraceSanitizer {

    Throwable deepSanitize(Throwable throwable);

    StackTraceSanitizer IDENTITY = new StackTraceSanitizer() {
        @Override
        public Throwable deepSanitize(Throwable throwable) {
            return throwable;
        }
    };

}
