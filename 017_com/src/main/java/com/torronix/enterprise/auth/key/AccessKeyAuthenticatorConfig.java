/*
 * Configuration for the access key authenticator, tagged with "/accessKeyAuthenticator" in its nd
 * annotation; isEnabled defaults to true, so it counts as enabled unless overridden.
 */
package com.torronix.enterprise.auth.key;

import com.torronix.enterprise.edgenode.nd;
import com.torronix.enterprise.edgenode.ok;
import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.obfuscation.KeepNameAndProperties;

@ok
@KeepNameAndProperties
@nd(a = "/accessKeyAuthenticator")
public interface AccessKeyAuthenticatorConfig extends ol<AccessKeyAuthenticatorConfig, e, e.a>  {

    default boolean isEnabled() {
        return true;
    }

    interface Builder extends om<AccessKeyAuthenticatorConfig, e.a> {
    }

}
