/*
 * Sums resolution time in milliseconds per owner kind (project, plugin or unknown) for one context
 * and turns the totals into a summary event. A value of -1 marks a total never added to, so the
 * summary can tell an owner kind that was never seen from one whose resolutions took under a
 * millisecond.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.download;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDurationSummary_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionDownloadOwnerRefType_1;

public final class DownloadDurations {
    /**
     * Stays -1 until the first addDuration for this kind, then holds the running sum.
     */
    private long projectMillis = -1;
    private long pluginMillis = -1;
    private long unknownOwnerMillis = -1;

    public static DownloadDurations forContext(Attachments ctx) {
        // One instance per attachments object, created on first request and reused by every later
        // resolved event in that context.
        return ctx.getOrAttach(DownloadDurations.class, DownloadDurations::new);
    }

    void addDuration(long millis, @Nullable MvnDependencyResolutionDownloadOwnerRefType_1 refType) {
        if (refType == null) {
            // The first duration replaces the -1 marker rather than being added to it, so a first
            // value of 40 gives 40, not 39.
            unknownOwnerMillis = unknownOwnerMillis == -1 ? millis : unknownOwnerMillis + millis;
        } else {
            switch (refType) {
                case PLUGIN:
                    pluginMillis = pluginMillis == -1 ? millis : pluginMillis + millis;
                    break;
                case PROJECT:
                    projectMillis = projectMillis == -1 ? millis : projectMillis + millis;
                    break;
                default:
                    throw new IllegalStateException("Unexpected Maven artifact resolution owner type: " + refType);
            }
        }
    }

    public MvnDependencyResolutionDurationSummary_1_0 toSummary() {
        return new MvnDependencyResolutionDurationSummary_1_0(
            nonNegative(projectMillis),
            nonNegative(pluginMillis),
            nonNegative(unknownOwnerMillis)
        );
    }

    // unset totals become 0, recorded totals are at least 1
    private static long nonNegative(long millis) {
        // Traced: -1 gives 0, 0 gives 1, 250 gives 250.
        return millis < 0 ? 0 : Math.max(1, millis);
    }

}
