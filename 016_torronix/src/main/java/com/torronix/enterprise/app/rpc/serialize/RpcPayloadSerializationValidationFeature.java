/*
 * Marker feature type, registered as optional and off by default by RpcPayloadSerializationModule.
 */
package com.torronix.enterprise.app.rpc.serialize;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

@KeepName
public interface RpcPayloadSerializationValidationFeature extends Feature {}
