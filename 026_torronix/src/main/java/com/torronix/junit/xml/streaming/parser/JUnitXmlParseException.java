/*
 * Unchecked error raised when a JUnit XML file holds an unknown element or an unparseable suite
 * timestamp.
 */
package com.torronix.junit.xml.streaming.parser;

public class JUnitXmlParseException extends RuntimeException {
    public JUnitXmlParseException(String message) {
        super(message);
    }

    public JUnitXmlParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public JUnitXmlParseException(Throwable cause) {
        super(cause);
    }
}
