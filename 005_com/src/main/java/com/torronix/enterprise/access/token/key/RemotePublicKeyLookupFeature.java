/*
 * Marker type naming the remote public-key lookup feature, typed by RemotePublicKeyProviderConfig.
 */
package com.torronix.enterprise.access.token.key;

import com.torronix.obfuscation.Keep;
import com.torronix.ratpack.feature.Feature;

@Keep
public interface RemotePublicKeyLookupFeature extends Feature<RemotePublicKeyProviderConfig> {
}
