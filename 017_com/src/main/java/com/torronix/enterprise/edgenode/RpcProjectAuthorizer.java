/*
 * Default ProjectAuthorizer2 that sends the credential check to the distribution controller as an
 * RPC call to its internal address. It builds the request once, then lets TokenProvider supply the
 * service's own auth token for the call. The user's credential travels inside the request, while
 * the service token authenticates the call itself.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.testdistribution.broker.controller.DistributionControllerConfig;
import com.torronix.enterprise.testdistribution.rpc.broker2controller.BrokerAuthorizeProject_1;

import java.util.Optional;

import ratpack.exec.Promise;

final class RpcProjectAuthorizer implements ProjectAuthorizer2 {

    private final DistributionControllerConfig config;
    private final RpcClient rpcClient;
    private final TokenProvider tokenProvider;

    @Inject
    RpcProjectAuthorizer(DistributionControllerConfig config, RpcClient rpcClient, TokenProvider tokenProvider) {
        this.config = config;
        this.rpcClient = rpcClient;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Promise<BrokerAuthorizeProject_1.Response> authorizeProject(
        String credential,
        ProjectIdentifier projectId,
        Optional<String> requestOriginAddress
    ) {
        // A project without an identifier and an absent origin address are both sent as null.
        BrokerAuthorizeProject_1.Request request = new BrokerAuthorizeProject_1.Request(
            credential,
            projectId.getOptionalIdentifier().orElse(null),
            requestOriginAddress.orElse(null)
        );

        return tokenProvider.withCredential(
            authToken -> rpcClient.call(
                config.internalAddress,
                AuthorizationEndpoints.AUTHORIZE_PROJECT_V2,
                request,
                authToken
            ));
    }
}
