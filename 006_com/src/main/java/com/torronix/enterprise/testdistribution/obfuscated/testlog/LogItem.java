/*
 * Common type for log records that render themselves as text onto a Writer.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import java.io.IOException;
import java.io.Writer;

interface LogItem {

    void writeTo(Writer out) throws IOException;

}
