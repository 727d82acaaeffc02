package com.torronix.enterprise.edgenode;

/**
 * A source refused to hand out an entry (a refusal answered for a blocked entry); a replication
 * source that meets it still asks the next source and fails with it only when none has the entry.
 */
public class RefusalException extends RuntimeException {
}
