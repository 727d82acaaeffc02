/*
 * Marker interface tying the gRPC server feature to GrpcServerConfig.
 */
package com.torronix.app.grpc.server;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature2;

@KeepName
public interface GrpcServerFeature extends Feature2<GrpcServerConfig> {
}
