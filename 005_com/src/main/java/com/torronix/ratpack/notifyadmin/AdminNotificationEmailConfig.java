/*
 * Holds the admin notification sender and recipient addresses bound from the "/adminNotification"
 * config location. It rejects a configuration where only one of the two addresses is set.
 */
package com.torronix.ratpack.notifyadmin;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
@ConfigLocation(located = "/adminNotification")
@SuppressWarnings("VisibilityModifier")
public final class AdminNotificationEmailConfig {

    public final String from;
    public final String to;

    @JsonCreator
    public AdminNotificationEmailConfig(
        String from,
        String to
    ) {
        this.from = from;
        this.to = to;

        // Both null means notifications are simply unconfigured, and both set is complete. For
        // example, from set with to null gives false != true, which throws.
        boolean fromMissing = from == null;
        boolean toMissing = to == null;
        if (fromMissing != toMissing) {
            // The fields are already assigned here, so the message built by toString shows both
            // values.
            throw new IllegalStateException("partial configuration of " + this);
        }
    }

    @Override
    public String toString() {
        return "AdminNotificationEmailConfig{"
            + "from='" + from + '\''
            + ", to='" + to + '\''
            + '}';
    }

}
