/*
 * Supplies default timing settings for the access credential authenticator: token lifetime and
 * session timeout of five minutes each and a refresh interval of one minute, with the string
 * "/accessCredentialAuthenticator" given to its nd annotation.
 */
package com.torronix.enterprise.auth.key;

import com.torronix.enterprise.edgenode.nd;
import com.torronix.enterprise.edgenode.ok;
import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ok
@KeepNameAndProperties
@nd(a = "/accessCredentialAuthenticator")
public interface AccessCredentialAuthenticatorConfig extends ol<AccessCredentialAuthenticatorConfig, c, c.a> {

    /**
     * A default here applies only when an implementation does not override the method.
     */
    default Duration tokenLifetime() {
        return Duration.ofMinutes(5);
    }

    default Duration sessionTimeout() {
        return Duration.ofMinutes(5);
    }

    default Duration refreshInterval() {
        return Duration.ofMinutes(1);
    }

    interface Builder extends com.torronix.enterprise.edgenode.om<AccessCredentialAuthenticatorConfig, c.a> {
    }

}
