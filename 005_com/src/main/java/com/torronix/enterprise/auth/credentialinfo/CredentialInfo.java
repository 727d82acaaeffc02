/*
 * Closed set of credential info kinds: unlimited, access token or access key.
 */
package com.torronix.enterprise.auth.credentialinfo;

import com.torronix.obfuscation.Keep;

@Keep
public sealed interface CredentialInfo permits UnlimitedCredentialInfo, AccessTokenCredentialInfo, AccessKeyCredentialInfo {
}
