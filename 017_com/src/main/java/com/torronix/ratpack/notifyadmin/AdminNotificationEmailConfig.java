/*
 * Sender and recipient addresses for admin notification email, bound from /adminNotification. Both
 * may be left out, but setting only one of from and to throws IllegalStateException.
 */
package com.torronix.ratpack.notifyadmin;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
@ConfigPath("/adminNotification")
public final class AdminNotificationEmailConfig {

    public final String from;
    public final String to;

    @JsonCreator
    public AdminNotificationEmailConfig(String from, String to) {
        this.from = from;
        this.to = to;

        // Both values null or both set passes. The fields are assigned before this check, so the
        // error message's toString shows the partial values, e.g. from='x', to='null'.
        if ((from == null) != (to == null)) {
            throw new IllegalStateException("partial configuration of " + this);
        }
    }

    @Override
    public String toString() {
        return "AdminNotificationEmailConfig{" +
            "from='" + from + '\'' +
            ", to='" + to + '\'' +
            '}';
    }

}
