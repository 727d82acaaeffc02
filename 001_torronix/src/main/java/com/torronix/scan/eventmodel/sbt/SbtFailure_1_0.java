package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * A failure: the task it happened in and the exception behind it, by id (each null when unknown), and its message.
 */
public class SbtFailure_1_0 implements EventData {

    public final Long taskId;

    public final String message;

    public final Long exception;

    public SbtFailure_1_0(Long taskId, String message, Long exception) {
        this.taskId = taskId;
        this.message = EventValues.normalize(message);
        this.exception = exception;
    }
}
