package com.torronix.enterprise.edgenode;

import org.slf4j.Logger;

/**
 * Logs the block rules' verdicts (written: no part held it): a refusal at info, an allowed entry at
 * debug, with the action ("store", "serve") and the key.
 */
final class VerdictAuditLog {

    private final Logger logger;

    VerdictAuditLog(Logger logger) {
        this.logger = logger;
    }

    void record(Verdict verdict, String action, String key) {
        verdict.refusal().ifPresentOrElse(
            refusal -> logger.info("Refused {} of {}: {} {}", action, key, refusal.kind(), refusal.ruleIds()),
            () -> logger.debug("Allowed {} of {}", action, key));
    }
}
