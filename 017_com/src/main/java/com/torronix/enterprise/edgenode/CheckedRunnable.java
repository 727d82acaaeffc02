/*
 * No-argument action whose run method may throw any checked Exception.
 */
package com.torronix.enterprise.edgenode;

public interface CheckedRunnable {
    void run() throws Exception;
}
