/*
 * Declares a marker feature type extending HeadersFeatureBinder with no members of its own.
 */
package com.torronix.enterprise.app.rpc.serialize;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface RpcPayloadSerializationValidationFeature extends HeadersFeatureBinder {
}
