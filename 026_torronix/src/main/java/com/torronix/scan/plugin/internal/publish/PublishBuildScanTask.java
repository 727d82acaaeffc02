/*
 * Gradle task that hands publishing to the publisher held by an extension registered on the Gradle
 * instance, passing along an optional server address set on the command line.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.obfuscation.KeepProperties;
import com.torronix.scan.plugin.internal.InternalExtension;

import org.gradle.api.DefaultTask;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.provider.Property;
import org.gradle.api.tasks.Internal;
import org.gradle.api.tasks.TaskAction;
import org.gradle.api.tasks.options.Option;

/**
 * Gradle task that publishes a build scan.
 */
@KeepProperties
public class PublishBuildScanTask extends DefaultTask {

    private final InternalExtension extension;

    @Option(description = "The Gradle Enterprise server to connect to. Defaults to configured server in build.")
    public final Property<String> server = getProject().getObjects().property(String.class);

    public PublishBuildScanTask() {
        super();
        // Looked up once at construction; getByType throws if no extension of this type is
        // registered on the Gradle object.
        this.extension = ((ExtensionAware) getProject().getGradle()).getExtensions().getByType(InternalExtension.class);
        // Never up to date, so the task always runs
        getOutputs().upToDateWhen(task -> false);
    }

    @Internal
    public Property<String> getServer() {
        return server;
    }

    @TaskAction
    void publish() {
        // getOrNull passes null when no server option was given.
        extension.buildScanPublisher().publish(server.getOrNull());
    }

}
