/*
 * Checked exception that carries the reason a coverage download wait failed.
 */
package com.torronix.enterprise.testacceleration.client.selection.coverage;

public class CodeCoverageDownloadException extends Exception {
    CodeCoverageDownloadException(Throwable cause) {
        super(cause);
    }
}
