package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.format;

/**
 * Value enumeration used to indicate level of support that a
 * factory instance has for reading input content.
 */
public enum MatchStrength
{
    /**
     * Data format definitely does NOT match.
     */
    NO_MATCH,

    /**
     * Data format may match, with likelihood slightly higher than minimum.
     */
    INCONCLUSIVE,

    /**
     * Data format matches reasonably well.
     */
    WEAK_MATCH,

    /**
     * Data format quite likely matches.
     */
    SOLID_MATCH,

    /**
     * Data format definitely matches.
     */
    FULL_MATCH
}
