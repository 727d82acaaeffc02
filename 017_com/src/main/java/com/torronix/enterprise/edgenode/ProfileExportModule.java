/*
 * Wires the profiling and JSON mapping modules and makes the YAML exporter the ProfileExporter
 * implementation.
 */
package com.torronix.enterprise.edgenode;

public final class ProfileExportModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ProfilerModule());
        install(new ObjectMapperModule());

        bind(ProfileExporter.class).to(ProfileYamlExporter.class);
    }
}
