/*
 * Holds the sender and recipient addresses for admin notification emails and rejects any
 * configuration that sets only one of them.
 */
package com.torronix.ratpack.email;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class AdminNotificationEmailConfig {

    public final String from;
    public final String to;

    @JsonCreator
    public AdminNotificationEmailConfig(String from, String to) {
        // Both fields are assigned before the check so the exception message built from toString
        // shows the values that were given.
        this.from = from;
        this.to = to;
        // Both must be set or both null: for example, from set with to null throws
        // IllegalStateException.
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
