/*
 * Declares a feature whose settings are a GrpcServerConfig value.
 */
package com.torronix.app.grpc.server;

import com.torronix.enterprise.edgenode.ConfigurableFeature;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface GrpcServerFeature extends ConfigurableFeature<GrpcServerConfig> { }
