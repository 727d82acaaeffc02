/*
 * Names an event kind's build tool and ordinal, and its wire name as text and ASCII bytes.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.enterprise.version.buildagent.BuildTool;

public interface EventKind {
    BuildTool buildAgent();
    int ordinal();
    byte[] asciiBytes();
    String wireName();
}
