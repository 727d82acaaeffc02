/*
 * Immutable bundle for a second publishing target: its connection and publish settings, whether it
 * inherits conditions, and a console output mode taken from the quiet flags.
 */
package com.torronix.scan.plugin.internal.publishing2;

import com.torronix.scan.plugin.internal.publish.PublishOutcome;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;

public final class DualPublishingSettings {

    public final ConnectionSettings connectionSettings;
    public final PublishSettings dualPublishSettings;
    public final boolean inheritConditions;
    public final PublishOutcome consoleOutput;

    public DualPublishingSettings(
        ConnectionSettings connectionSettings,
        PublishSettings dualPublishSettings,
        boolean dualPublishInheritConditions,
        boolean quiet,
        boolean quietOnError
    ) {
        this.connectionSettings = connectionSettings;
        this.dualPublishSettings = dualPublishSettings;
        this.inheritConditions = dualPublishInheritConditions;
        // fromQuietFlags turns the two quiet flags into one PublishOutcome; the flags themselves
        // are not kept.
        this.consoleOutput = PublishOutcome.fromQuietFlags(quiet, quietOnError);
    }

}
