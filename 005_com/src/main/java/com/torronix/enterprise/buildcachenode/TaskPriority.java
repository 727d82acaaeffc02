package com.torronix.enterprise.buildcachenode;

/**
 * Priority given to named tasks through Operations.namedWithPriority.
 */
public enum TaskPriority {
    UI,
    /**
     * Default priority. For anything that is not UI or background.
     */
    DEFAULT,
    BACKGROUND
}
