/*
 * Marker feature whose enabled state turns on payload bean validation.
 */
package com.torronix.enterprise.app.rpc.serialize;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface RpcPayloadSerializationValidationFeature extends Feature3 {}
