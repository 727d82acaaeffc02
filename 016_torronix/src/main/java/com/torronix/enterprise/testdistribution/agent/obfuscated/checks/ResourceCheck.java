package com.torronix.enterprise.testdistribution.agent.obfuscated.checks;

/**
 * A check of a resource (CPU, memory, etc).
 */
abstract class ResourceCheck {

    /**
     * Performs the check and logs information as required.
     */
    abstract void check();
}
