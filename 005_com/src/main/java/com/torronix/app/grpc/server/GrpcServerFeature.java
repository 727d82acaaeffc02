package com.torronix.app.grpc.server;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

/**
 * Feature that enables the gRPC server, configured by GrpcServerConfig.
 */
@KeepName
public interface GrpcServerFeature extends ConfigurableFeature<GrpcServerConfig> {
}
