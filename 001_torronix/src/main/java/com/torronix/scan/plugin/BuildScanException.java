/*
 * Unchecked exception for scan failures. Both constructors pass straight to RuntimeException, and
 * the second keeps the cause so it is reported along with the message.
 */
package com.torronix.scan.plugin;

import com.torronix.obfuscation.KeepName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@KeepName
public class BuildScanException extends RuntimeException {

    private static final Logger log = LoggerFactory.getLogger(BuildScanException.class);

    public BuildScanException(String message) {
        super(message);
    }

    public BuildScanException(String message, Throwable cause) {
        super(message, cause);
    }

}
