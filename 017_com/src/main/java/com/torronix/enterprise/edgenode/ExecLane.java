/*
 * Three execution lanes, UI, DEFAULT and BACKGROUND, with no behaviour here.
 */
package com.torronix.enterprise.edgenode;

public enum ExecLane {
    UI,
    DEFAULT,
    BACKGROUND,
}
