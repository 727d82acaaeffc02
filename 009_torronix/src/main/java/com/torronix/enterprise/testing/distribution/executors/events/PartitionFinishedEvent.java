package com.torronix.enterprise.testing.distribution.executors.events;

/**
 * Last event of a partition run on an executor; its result tells whether the partition completed,
 * has to run again, or failed.
 */
public interface PartitionFinishedEvent {

    Result getResult();

    interface Result {
        Status getStatus();

        Throwable getFailure();

        enum Status {
            SUCCESS, INCOMPLETE, ERROR
        }
    }
}
