package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.client.grpc.GrpcClients;

/**
 * The client of the server's gRPC services: stubs for its gRPC URL, each call going through the
 * session header interceptor (session token on every call but sign-in).
 */
@Singleton
public class GrpcClient {

    private final HttpUri grpcUrl;
    private final SessionHeaderInterceptor sessionHeaders;

    @Inject
    public GrpcClient(EdgeNodeSettings context, SessionHeaderInterceptor sessionHeaders) {
        this.grpcUrl = context.getDevelocityGrpcUrl();
        this.sessionHeaders = sessionHeaders;
    }

    public <T> T createStub(Class<T> stubType) {
        return GrpcClients.builder(grpcUrl.asString())
            .intercept(sessionHeaders)
            .build(stubType);
    }
}
