/*
 * Assembles the edge node services. It installs the RPC client and server, the controller API,
 * client, session and endpoint modules, the parent node session module, and the RPC and core
 * modules. It also selects the controller-based node authenticator.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.common.node.controller.client.ControllerClientModule;
import com.torronix.buildcache.common.node.controller.session.ControllerSessionModule;
import com.torronix.buildcache.common.parent.ParentNodeSessionModule;
import com.torronix.enterprise.app.rpc.client.RpcClientModule;
import com.torronix.enterprise.app.rpc.server.RpcServerModule;
import com.torronix.enterprise.buildcachenode.ControllerApiModule;
import com.torronix.enterprise.buildcachenode.ControllerNodeAuthenticator;
import com.torronix.enterprise.buildcachenode.NodeAuthenticator;
import com.torronix.enterprise.buildcachenode.RpcModule;

/**
 * Installs the edge node's controller, endpoint and related modules.
 */
public final class EdgeNodeServicesModule extends BaseModule {

    @Override
    protected void configure() {
        install(new RpcClientModule());
        install(new RpcServerModule());
        // ControllerApiModule and ControllerClientModule resolve to the imported classes from
        // other packages. A single-type import takes precedence over a same-named class in this
        // package.
        install(new ControllerApiModule());
        install(new ControllerClientModule());
        install(new ControllerSessionModule());
        install(new ControllerEndpointModule());
        install(new ParentNodeSessionModule());
        install(new RpcModule());
        install(new CoreModule());
        // Every NodeAuthenticator injection receives the controller-based implementation.
        bind(NodeAuthenticator.class).to(ControllerNodeAuthenticator.class);
    }

}
