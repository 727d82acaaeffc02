/*
 * Registers the Test Distribution endpoints on an Armeria server. There are three WebSocket
 * routes, for build v1, build v2 and agent clients, plus an echo route added only when the
 * WebSocket testing feature is enabled. A single route serves file GET and PUT requests. Every
 * route gets the same service-name decorator before its service is bound.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.broker.websockets.WebSocketTestingFeature;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServerBuilder;

/**
 * Mounts the Test Distribution WebSocket services and the file service onto the Edge.
 */
@Singleton
public class TestDistributionRoutes implements ServerConfigurer {

    /**
     * Service name attached to every route here, so all Test Distribution traffic is reported
     * under one name.
     */
    static final String DECORATOR_NAME = "test-distribution";

    private final ClientSocketService.ClientSocketFactory webSockets;
    private final FileTransferService fileService;
    private final WebSocketTestingFeature webSocketTesting;

    @Inject
    public TestDistributionRoutes(
        ClientSocketService.ClientSocketFactory webSockets,
        FileTransferService fileService,
        WebSocketTestingFeature webSocketTesting
    ) {
        this.webSockets = webSockets;
        this.fileService = fileService;
        this.webSocketTesting = webSocketTesting;
    }

    @Override
    public void configure(ServerBuilder builder) {
        addRoute(builder, "/distribution-broker/build/{buildTool}/{clientId}/{version}",
            webSockets.newService(ClientSocketService.ClientKind.BUILD_V1));
        addRoute(builder, "/distribution-broker/build/v2/{buildTool}/{clientId}/{version}",
            webSockets.newService(ClientSocketService.ClientKind.BUILD_V2));
        addRoute(builder, "/distribution-broker/agent/{version}",
            webSockets.newService(ClientSocketService.ClientKind.AGENT));
        // The feature is checked once while the server is configured, so enabling it later adds no
        // route until configure runs again.
        if (webSocketTesting.isEnabled()) {
            addRoute(builder, "/distribution-broker/debug/ws-echo", WebSocketEchoService.echoService());
        }

        // One route serves both GET and PUT of a file.
        Route route = Route.builder()
            .path("/distribution-broker/files/{namespace}/{hash}")
            .methods(HttpMethod.GET, HttpMethod.PUT)
            .build();
        // The decorator is bound to the same Route object as the service, so it applies only to
        // the file paths and the two methods.
        builder.decorator(route, ServiceNameDecorators.serviceNameDecorator(DECORATOR_NAME));
        builder.service(route, fileService);
    }

    /**
     * Brace segments such as {version} are Armeria path parameters, which the bound service can
     * read from the request context.
     */
    private static void addRoute(ServerBuilder builder, String path, HttpService service) {
        Route route = Route.builder().path(path).build();
        builder.decorator(route, ServiceNameDecorators.serviceNameDecorator(DECORATOR_NAME));
        builder.service(route, service);
    }

}
