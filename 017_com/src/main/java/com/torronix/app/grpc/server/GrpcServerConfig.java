/*
 * Configuration read from the "/grpcServer" path, built as an immutable value through the
 * generated ImmutableGrpcServerConfig and its builder, with default methods supplying a 10 MiB
 * inbound message limit and a zero idle timeout.
 */
package com.torronix.app.grpc.server;

import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableGrpcServerConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ConfigPath(path = "/grpcServer")
@JsonImmutableStyle
@KeepNameAndProperties
public interface GrpcServerConfig
    extends BuildableValue<GrpcServerConfig, ImmutableGrpcServerConfig, ImmutableGrpcServerConfig.Builder> {

    default StorageSize getMaxInboundMessageSize() {
        // 10 mebibytes is 10 × 1024 × 1024 = 10,485,760 bytes.
        return StorageSize.ofMebibytes(10);
    }

    default Duration getIdleTimeout() {
        return Duration.ZERO;
    }

    /**
     * Builder contract tying this value to the generated ImmutableGrpcServerConfig.Builder.
     */
    interface GrpcServerConfigBuilder extends ValueBuilder<GrpcServerConfig, ImmutableGrpcServerConfig.Builder> {
    }

}
