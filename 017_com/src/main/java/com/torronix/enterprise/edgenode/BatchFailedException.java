package com.torronix.enterprise.edgenode;

/**
 * A batch of catalog writes that failed; the access time listener swallows it so its drain still
 * completes.
 */
public class BatchFailedException extends RuntimeException {
}
