/*
 * Configuration read at /accessKeyAuth that supplies default time-to-live values for successful,
 * failed, revoked and invalid-offline-token access-key results.
 */
package com.torronix.enterprise.auth.key;

import com.torronix.enterprise.b.j;
import com.torronix.enterprise.d.b;
import com.torronix.enterprise.d.c;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@com.torronix.enterprise.d.a_2
@KeepNameAndProperties
@j(a = "/accessKeyAuth")
public interface AccessKeyAuthConfig extends b<AccessKeyAuthConfig, a_2, a_2.a> {

    /**
     * Unlike the other defaults this one is negative, minus one second, so readers must not treat
     * it as an ordinary positive lifetime.
     */
    default Duration getSuccessTtl() {
        return java.time.Duration.ofSeconds(-1);
    }

    default Duration getFailedTtl() {
        return java.time.Duration.ofMinutes(1);
    }

    default Duration getRevokedTtl() {
        return java.time.Duration.ofMinutes(5);
    }

    default Duration getInvalidOfflineTokenTtl() {
        return java.time.Duration.ofMinutes(1);
    }

    interface Builder extends c<AccessKeyAuthConfig, a_2.a> {}
}
