/*
 * Bundles the connection settings, the dual-publish settings and the flags one dual-publishing
 * setup needs, all set once in the constructor. The two quiet flags are folded into a single
 * QuietMode through QuietMode.of, so readers see one mode rather than two booleans.
 */
package com.torronix.scan.plugin.internal.dualpublish;

import com.torronix.scan.plugin.internal.output.QuietMode;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;

// Just an open bundle of fields to be constructor injected, no "real" API
public final class DualPublishConfig {

    public final ConnectionSettings connectionSettings;
    public final DualPublishSettings dualPublishSettings;
    public final boolean inheritConditions;
    public final QuietMode quietMode;

    public DualPublishConfig(
            ConnectionSettings connectionSettings,
            DualPublishSettings dualPublishSettings,
            boolean inheritConditions,
            boolean quiet,
            boolean quietOnFailure
    ) {
        this.connectionSettings = connectionSettings;
        this.dualPublishSettings = dualPublishSettings;
        this.inheritConditions = inheritConditions;
        this.quietMode = QuietMode.of(quiet, quietOnFailure);
    }

}
