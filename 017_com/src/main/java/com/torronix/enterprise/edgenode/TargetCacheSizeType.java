/*
 * The cache size mode, with a two-way mapping to TargetCacheSizeType2 that pairs constants of the
 * same name.
 */
package com.torronix.enterprise.edgenode;

public enum TargetCacheSizeType {
    /**
     * Use a fixed maximum size for the build cache
     */
    FIXED,

    MAX_AVAILABLE;

    /**
     * Any other TargetCacheSizeType2 constant throws UnhandledSwitchValueException; a null
     * argument fails in the switch itself.
     */
    public static TargetCacheSizeType from(TargetCacheSizeType2 type) {
        switch (type) {
            case FIXED:
                return FIXED;
            case MAX_AVAILABLE:
                return MAX_AVAILABLE;
            default:
                throw UnhandledSwitchValueException.of(type);
        }
    }

    public TargetCacheSizeType2 toTargetCacheSizeType2() {
        switch (this) {
            case FIXED:
                return TargetCacheSizeType2.FIXED;
            case MAX_AVAILABLE:
                return TargetCacheSizeType2.MAX_AVAILABLE;
            default:
                throw UnhandledSwitchValueException.of(this);
        }
    }
}
