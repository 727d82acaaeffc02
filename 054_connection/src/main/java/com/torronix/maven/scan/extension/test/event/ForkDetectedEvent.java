package com.torronix.maven.scan.extension.test.event;

/**
 * First event of every connection: when the fork connected and its process group, 0 where unknown.
 */
public final class ForkDetectedEvent implements TestForkEvent {

    private static final long serialVersionUID = 1L;

    private final long timestamp;
    private final long processGroupId;

    public ForkDetectedEvent(long timestamp, long processGroupId) {
        this.timestamp = timestamp;
        this.processGroupId = processGroupId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getProcessGroupId() {
        return processGroupId;
    }

    @Override
    public String toString() {
        return "ForkDetectedEvent{timestamp=" + timestamp + ", processGroupId=" + processGroupId + '}';
    }
}
