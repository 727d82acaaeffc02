package com.torronix.junit.xml.streaming.parser;

/**
 * Report flavour a parser accepts; used in the message when the root element does not match.
 */
public enum Dialect {

    ANDROID_CONNECTED,

    ANDROID_FIREBASE,

    GENERIC

}
