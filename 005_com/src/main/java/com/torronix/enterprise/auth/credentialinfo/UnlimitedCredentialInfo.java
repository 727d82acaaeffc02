/*
 * Credential info variant with no fields, so the type itself is the whole message.
 */
package com.torronix.enterprise.auth.credentialinfo;

import com.torronix.obfuscation.Keep;

@Keep
public record UnlimitedCredentialInfo() implements CredentialInfo {}
