/*
 * Holds the attribute names the parsers look up, as namespace-free QNames shared across the
 * package.
 */
package com.torronix.junit.xml.streaming.parser;

import javax.xml.namespace.QName;

final class AttributeNames {
    static final QName NAME = QName.valueOf("name");
    static final QName VALUE = QName.valueOf("value");
    static final QName TIMESTAMP = QName.valueOf("timestamp");
    static final QName HOSTNAME = QName.valueOf("hostname");
}
