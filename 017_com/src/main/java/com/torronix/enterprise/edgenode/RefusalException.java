package com.torronix.enterprise.edgenode;

/**
 * A source refused to hand out an entry (a refusal answered for a blocked entry); a replication
 * source that meets it still asks the next source and fails with it only when none has the entry.
 * Carries the refusal it answered.
 */
public class RefusalException extends RuntimeException {

    private final Refusal refusal;

    public RefusalException(Refusal refusal) {
        super("Entry refused: " + refusal);
        this.refusal = refusal;
    }

    public Refusal refusal() {
        return refusal;
    }
}
