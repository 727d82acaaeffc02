package com.torronix.maven.common.inject;

/**
 * The core bindings of the extension, installed by CommonModule. The components it holds
 * (the extension scope the cache wiring names) are not built yet, so it binds nothing.
 */
public class CoreModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
    }
}
