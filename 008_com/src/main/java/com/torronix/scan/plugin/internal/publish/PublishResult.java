/*
 * Holds the outcome of a publish: a build scan, a failure, or neither. The constructor is private
 * and each factory sets at most one field.
 */
package com.torronix.scan.plugin.internal.publish;

public final class PublishResult {
    public final BuildScan buildScan;
    public final PublishFailure failure;

    private PublishResult(BuildScan buildScan, PublishFailure failure) {
        this.buildScan = buildScan;
        this.failure = failure;
    }

    public static PublishResult ofFailure(PublishFailure failure) {
        return new PublishResult(null, failure);
    }

    public static PublishResult ofBuildScan(BuildScan buildScan) {
        return new PublishResult(buildScan, null);
    }

    /**
     * Neither field is set, so both hasBuildScan and hasFailure return false.
     */
    public static PublishResult empty() {
        return new PublishResult(null, null);
    }

    public boolean hasBuildScan() {
        return buildScan != null;
    }

    public boolean hasFailure() {
        return failure != null;
    }
}
