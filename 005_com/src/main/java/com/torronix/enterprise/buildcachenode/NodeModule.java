/*
 * Top-level node module that composes RPC client and server support, the controller API,
 * controller client, session and RPC modules, parent-node sessions, node services and singleton
 * bindings, then binds NodeAuthenticator to NodeAuthenticator2. Each install contributes that
 * module's bindings to one injector, so a type bound by two of them makes Guice fail at startup.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.common.node.controller.client.ControllerClientModule;
import com.torronix.buildcache.common.node.controller.session.ControllerSessionModule;
import com.torronix.buildcache.common.parent.ParentNodeSessionModule;
import com.torronix.enterprise.app.rpc.client.RpcClientModule;
import com.torronix.enterprise.app.rpc.server.RpcServerModule;

public final class NodeModule extends BaseModule {

    @Override
    protected void configure() {
        install(new RpcClientModule());

        install(new RpcServerModule());

        install(new ControllerApiModule());
        install(new ControllerClientModule());

        install(new ControllerSessionModule());
        install(new ControllerRpcModule());

        install(new ParentNodeSessionModule());

        install(new NodeServicesModule());

        install(new SingletonModule());

        bind(NodeAuthenticator.class).to(NodeAuthenticator2.class);
    }
}
