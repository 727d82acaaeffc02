/*
 * Runtime exception that carries an exception class name in a field, which getExceptionClassName
 * returns to callers.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;

@KeepName
@KeepMethodNames
public class PlaceholderException extends RuntimeException {
    private String exceptionClassName;

    public String getExceptionClassName() {
        return exceptionClassName;
    }
}
