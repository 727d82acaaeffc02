/*
 * Callback interface receiving repository events and the start and finish of network downloads;
 * the annotation declares it not thread-safe.
 */
package com.torronix.scan.plugin.internal.dependencies;

import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_3;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_2;
import com.torronix.scan.eventmodel.gradle.Repository_1_0;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public interface NetworkDownloadListener {
    void onRepository(Repository_1_0 repository);
    void onDownloadStarted(NetworkDownloadActivityStarted_1_2 badNetwork);
    void onDownloadFinished(NetworkDownloadActivityFinished_1_3 badNetwork);
}
