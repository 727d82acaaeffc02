/*
 * Declares the gRPC server settings found under the /grpcServer config location. The generated
 * ImmutableGrpcServerConfig and its builder fall back to these default methods for any attribute
 * left unset, giving a 10 megabyte inbound message limit and a zero request timeout.
 */
package com.torronix.app.grpc.server;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/grpcServer")
public interface GrpcServerConfig extends Buildable<GrpcServerConfig, ImmutableGrpcServerConfig, ImmutableGrpcServerConfig.ImmutableGrpcServerConfigBuilder> {

    interface GrpcServerConfigBuilder extends ConfigBuilder<GrpcServerConfig, ImmutableGrpcServerConfig.ImmutableGrpcServerConfigBuilder> {
    }

    /**
     * Used only when no size is set; build() then reads this through the lazy attribute holder.
     */
    default StorageSize getMaxInboundMessageSize() {
        return StorageSize.ofMegabytes(10L);
    }

    /**
     * Duration.ZERO is the value when no timeout is configured.
     */
    default Duration getRequestTimeout() {
        return Duration.ZERO;
    }

}
