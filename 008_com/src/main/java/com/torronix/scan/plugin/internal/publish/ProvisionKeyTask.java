package com.torronix.scan.plugin.internal.publish;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.InternalExtension;

import org.gradle.api.DefaultTask;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.tasks.TaskAction;

/**
 * Task that provisions an access key for the build's server and stores it in the keys file; the
 * work is done by the access-key provisioning of the plugin's state on the Gradle extension
 * (written from ScanWiring, which registers it, and its sibling BuildScanPublishPreviousTask).
 */
public class ProvisionKeyTask extends DefaultTask {

    private final InternalExtension buildScanExtension;

    public ProvisionKeyTask() {
        this.buildScanExtension = ((ExtensionAware) getProject().getGradle()).getExtensions().getByType(InternalExtension.class);
    }

    @TaskAction
    @Keep
    void provision() {
        buildScanExtension.getAccessKeyProvisioner().run();
    }

}
