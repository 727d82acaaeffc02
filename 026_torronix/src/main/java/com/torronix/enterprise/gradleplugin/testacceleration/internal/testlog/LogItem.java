/*
 * One test event that can render itself as text onto a Writer.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import java.io.IOException;
import java.io.Writer;

interface LogItem {
    void write(Writer outputStream) throws IOException;
}
