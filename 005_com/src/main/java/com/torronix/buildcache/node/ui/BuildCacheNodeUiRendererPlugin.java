package com.torronix.buildcache.node.ui;

import com.google.inject.AbstractModule;
import com.torronix.buildcache.node.ui.a.PageModelRendererModule;
import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.plugin.RatpackAppPlugin;

import ratpack.rocker.RockerModule;

@KeepName
public class BuildCacheNodeUiRendererPlugin implements RatpackAppPlugin {

    @Override
    public com.google.inject.Module bindings() {
        // Installs Rocker template support and the module PageModelRendererModule into one Guice
        // module for the Ratpack app.
        return new AbstractModule() {
            @Override
            protected void configure() {
                // Rocker is installed before PageModelRendererModule, the renderer module that follows.
                install(new RockerModule());
                install(new PageModelRendererModule());
            }
        };
    }

}
