/*
 * Gradle task whose action publishes the previously stored build through the publisher held by a
 * build-level internal extension.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.InternalExtension;

import org.gradle.api.DefaultTask;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.tasks.TaskAction;

public class BuildScanPublishPreviousTask extends DefaultTask {

    private final InternalExtension buildScanExtension;

    public BuildScanPublishPreviousTask() {
        // Looked up on the build's Gradle object, not on the project; getByType throws if no such
        // extension is registered.
        this.buildScanExtension = ((ExtensionAware) getProject().getGradle()).getExtensions().getByType(InternalExtension.class);
    }

    @TaskAction
    @Keep
    void publish() {
        buildScanExtension.previousBuildPublisher().run();
    }

}
