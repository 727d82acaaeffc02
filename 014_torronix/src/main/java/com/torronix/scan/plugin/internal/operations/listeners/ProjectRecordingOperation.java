package com.torronix.scan.plugin.internal.operations.listeners;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * Build operation details that carry a project record timestamp.
 */
public interface ProjectRecordingOperation extends BuildOperationDetails {
    Timestamp getProjectRecord();
}
