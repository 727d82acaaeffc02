/*
 * Checked exception that carries only a message; its constructor is package-private, so only this
 * package can create one.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.obfuscation.KeepName;

@KeepName
public class InvalidStacktrace extends Exception {
    InvalidStacktrace(String message) {
        super(message);
    }
}
