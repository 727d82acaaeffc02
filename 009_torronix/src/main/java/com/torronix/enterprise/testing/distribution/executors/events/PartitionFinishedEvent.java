package com.torronix.enterprise.testing.distribution.executors.events;

/**
 * Last event of a partition run on an executor; its result tells whether the partition completed,
 * has to run again, or failed.
 */
public interface PartitionFinishedEvent {

    /**
     * The failure is null unless the status is ERROR.
     */
    static PartitionFinishedEvent of(Result.Status status, Throwable failure) {
        Result result = new Result() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public Throwable getFailure() {
                return failure;
            }
        };
        return () -> result;
    }

    Result getResult();

    interface Result {
        Status getStatus();

        Throwable getFailure();

        enum Status {
            SUCCESS, INCOMPLETE, ERROR
        }
    }
}
