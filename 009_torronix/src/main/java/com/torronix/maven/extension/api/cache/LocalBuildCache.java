/*
 * Settings of the local build cache: an enabled switch, its directory and its cleanup policy.
 */
package com.torronix.maven.extension.api.cache;

import java.io.File;

public interface LocalBuildCache {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    File getDirectory();

    void setDirectory(File directory);

    CleanupPolicy getCleanupPolicy();
}
