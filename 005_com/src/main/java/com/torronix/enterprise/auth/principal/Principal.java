package com.torronix.enterprise.auth.principal;

import com.torronix.enterprise.auth.credentialinfo.CredentialInfo;
import com.torronix.enterprise.buildcachenode.Described;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

/** The user that is making this request. */
@Keep
public sealed interface Principal extends Described permits UserPrincipal {
    /** Information about how the user was authenticated when making the request. */
    Optional<? extends CredentialInfo> credentialInfo();
}
