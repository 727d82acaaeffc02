/*
 * Marker type for credentials; being sealed, it admits only UserCredential as an implementation.
 */
package com.torronix.enterprise.auth.credential;

import com.torronix.enterprise.buildcachenode.Described;
import com.torronix.obfuscation.Keep;

@Keep
public sealed interface Credential extends Described permits UserCredential {
}
