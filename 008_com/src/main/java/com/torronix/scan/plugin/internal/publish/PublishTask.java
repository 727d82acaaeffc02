/*
 * Gradle task whose action runs the capture configuration taken from the project's Gradle
 * Enterprise extension, which is looked up once when the task is constructed.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.GradleEnterpriseExtensionCore;

import org.gradle.api.DefaultTask;
import org.gradle.api.tasks.TaskAction;

public class PublishTask extends DefaultTask {
    private final GradleEnterpriseExtensionCore extension;

    public PublishTask() {
        // The cast throws ClassCastException if the registered extension is not a
        // GradleEnterpriseExtensionCore.
        this.extension = (GradleEnterpriseExtensionCore) getProject().getExtensions().getByType(GradleEnterpriseExtension.class);
    }

    @TaskAction
    void publish() {
        extension.getCaptureConfig().run();
    }
}
