package com.torronix.enterprise.edgenode;

/**
 * A source refused to hand out an entry; carries the refusal it answered.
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
