/*
 * Gradle task that asks the access key provisioner from StateAccess to provision a key, optionally
 * for a server given as a command-line option.
 */
package com.torronix.develocity.agent.gradle.internal.publish;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.util.ServiceLocator;
import com.torronix.obfuscation.KeepProperties;

import org.gradle.api.DefaultTask;
import org.gradle.api.provider.Property;
import org.gradle.api.tasks.Internal;
import org.gradle.api.tasks.TaskAction;
import org.gradle.api.tasks.options.Option;

@KeepProperties
public class ProvisionDevelocityAccessKeyTask extends DefaultTask {

    public static final String NAME = "provisionDevelocityAccessKey";

    protected final StateAccess extension;

    public ProvisionDevelocityAccessKeyTask() {
        this.extension = ServiceLocator.forGradle(getProject().getGradle()).getByType(StateAccess.class);
        // With the predicate always false, the task runs on every invocation rather than being
        // skipped as up to date.
        getOutputs().upToDateWhen(task -> false);
    }

    /**
     * Filled from the command-line option. When it is left unset, null is passed to the
     * provisioner.
     */
    @SuppressWarnings("checkstyle:NoWhitespaceBefore")
    @Option(description = "The Develocity server to connect to. Defaults to configured server in build.")
    public final Property<String> server = getProject().getObjects().property(String.class);

    @Internal
    public Property<String> getServer() {
        return server;
    }

    @TaskAction
    protected void doProvision() {
        extension.getAccessKeyProvisioner().provision(server.getOrNull());
    }

}
