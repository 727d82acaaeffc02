/*
 * Runtime exception that stores a class-name string next to its message and optional cause; the
 * name is fixed at construction, while the shortenedStacktrace count starts at 0 and can be
 * changed later through its setter.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;

@KeepName
@KeepMethodNames
public class PlaceholderException extends RuntimeException {

    private final String exceptionClassName;
    private int shortenedStacktrace = 0;

    /**
     * Message and cause may each be null; exceptionClassName is kept as given and returned
     * unchanged by getExceptionClassName.
     */
    public PlaceholderException(@Nullable String message, @Nullable Throwable cause, String exceptionClassName) {
        super(message, cause);
        this.exceptionClassName = exceptionClassName;
    }

    public String getExceptionClassName() {
        return exceptionClassName;
    }

    public void setShortenedStacktrace(int shortenedStacktrace) {
        this.shortenedStacktrace = shortenedStacktrace;
    }
}
