/*
 * Turns a UsageSnapshot and the enabled product results into an UploadPayload and hands it to
 * UsageDataClient.upload. report catches and logs any Exception thrown while building or
 * uploading, so such failures do not reach the caller.
 */
package com.torronix.scan.plugin.internal.usage2;

import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.usage.products.CiFeatureResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class UsageReporter {
    private final UsageDataClient client;
    private final LoggingController logger;

    public UsageReporter(
        UsageDataClient userDataClient,
        LoggingController logger
    ) {
        this.client = userDataClient;
        this.logger = logger;
    }

    /**
     * The set is copied into a list, so its iteration order becomes the order of the products
     * array.
     */
    public void report(UsageSnapshot gitData, Set<CiFeatureResult> enabledDevelocityProducts) {
        try {
            client.upload(
                buildPayload(gitData, new ArrayList<>(enabledDevelocityProducts))
            );
        } catch (Exception e) {
            logger.warn("Failed to send usage data", e);
        }
    }

    private static UsageDataClient.UploadPayload buildPayload(
        UsageSnapshot gitData,
        List<CiFeatureResult> enabledDevelocityProducts
    ) {
        // Each day's user set is copied into a list in the set's iteration order; sets built by
        // GitLogParser are sorted.
        List<UsageDataClient.ActivityEntry> activity = gitData.getUserCount().days.stream()
            .map(it -> new UsageDataClient.ActivityEntry(it.day, new ArrayList<>(it.users)))
            .collect(Collectors.toList());
        // The repository field gets the name parsed from the remote URL path, not the URL itself.
        // The commit count comes from the log report.
        return new UsageDataClient.UploadPayload(
            activity,
            enabledDevelocityProducts,
            gitData.getRepository().getName(),
            new UsageDataClient.Metadata(
                gitData.getExecutionTime(),
                gitData.getUserCount().numberOfCommits
            )
        );
    }
}
