/*
 * Unchecked exception that keeps a class name as text next to the usual message and cause, either
 * of which may be null. A shortened-stacktrace count starts at zero and changes only through its
 * setter.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepName;

@KeepName
@KeepMethods
public class PlaceholderException extends RuntimeException {
    private final String exceptionClassName;
    private int shortenedStacktrace = 0;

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
