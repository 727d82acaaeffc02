/*
 * Immutable bundle for a second publish target: its own connection settings, its own publish
 * settings, the inheritConditions flag, and console output built from the two quiet flags.
 */
package com.torronix.scan.plugin.internal.config.publish;

import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.console.ConsoleOutput;

public final class DualPublishConfig {

    public final ConnectionSettings connectionSettings;
    public final PublishSettings dualPublishSettings;
    public final boolean inheritConditions;
    public final ConsoleOutput output;

    public DualPublishConfig(ConnectionSettings connectionSettings, PublishSettings dualPublishSettings, boolean dualPublishInheritConditions, boolean quiet, boolean quietOnError) {
        this.connectionSettings = connectionSettings;
        this.dualPublishSettings = dualPublishSettings;
        this.inheritConditions = dualPublishInheritConditions;
        this.output = ConsoleOutput.of(quiet, quietOnError);
    }

    /**
     * Fresh unfinalized connection settings, condition UNSPECIFIED, inheritance on, and both quiet
     * flags off.
     */
    public static DualPublishConfig defaults() {
        return new DualPublishConfig(ConnectionSettings.defaults(), new DefaultPublishSettings(), true, false, false);
    }

}
