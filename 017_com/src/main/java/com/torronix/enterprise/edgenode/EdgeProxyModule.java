/*
 * Registers EdgeProxyConfig as bound configuration and adds ProxyServerConfigurer to the
 * ServerConfigurer set binding, so the proxy routes are installed alongside the other server
 * configurers.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.torronix.edge.node.edgeproxy.EdgeProxyConfig;

public class EdgeProxyModule extends AbstractModule {

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), EdgeProxyConfig.class);
        Multibinder.newSetBinder(binder(), ServerConfigurer.class).addBinding().to(ProxyServerConfigurer.class);
    }

}
