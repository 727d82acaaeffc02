// The Gradle plugin's access-key provisioning task against the stand-in server (the real one can't be
// had here); the build is made in-process with Gradle's ProjectBuilder.
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.Initializer;
import com.torronix.scan.plugin.internal.InternalExtension;
import com.torronix.scan.plugin.internal.accesskey.provision.AccessKeyProvisioning;
import com.torronix.scan.plugin.internal.client.env.ClientDescriptor;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;
import com.torronix.stubs.StandInLoader;

import java.nio.file.Files;
import java.nio.file.Path;

import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

@Tag("gradle-host")
class ProvisionKeyTaskTest {

    private static final FeedbackReporter CONSOLE = new FeedbackReporter() {
        public void reportInfo(String message) {
            System.out.println(message);
        }

        public void reportStatus(String message) {
            System.out.println(message);
        }

        public void reportWarning(String message) {
            System.out.println(message);
        }

        public void reportError(String message, Exception e) {
            System.out.println(message + ": " + e);
        }
    };

    @Test
    void provisionsAKeyFromTheServerIntoTheKeysFile(@TempDir Path dir) throws Exception {
        try (StandInLoader.Server server = StandInLoader.serve(dir.resolve("stubs"))) {
            BuildScanServer buildScanServer = new BuildScanServer();
            buildScanServer.setServer("http://127.0.0.1:" + server.getPort());
            Path keysFile = dir.resolve("storage/keys.properties");
            AccessKeyProvisioning provisioning = new AccessKeyProvisioning(CONSOLE, buildScanServer,
                BuildAgentToolVersion.gradle(BuildToolVersion.parse("8.10.2"), BuildAgentVersion.parse("3.6.2")), keysFile.toFile(),
                HostEnvironment.forCurrentSystem(), ClientDescriptor.forTool(BuildTool.GRADLE));
            Project project = ProjectBuilder.builder().withProjectDir(dir.resolve("build").toFile()).build();
            ((ExtensionAware) project.getGradle()).getExtensions().add(InternalExtension.class, "buildScanState", new InternalExtension() {
                public ConnectionSettings getConnectionSettings() {
                    return ConnectionSettings.create();
                }

                public AccessKeyRegistry getAccessKeys() {
                    return AccessKeyRegistry.EMPTY;
                }

                public AccessKeyProvisioning getAccessKeyProvisioner() {
                    return provisioning;
                }

                public Initializer previousBuildPublisher() {
                    return null;
                }
            });

            Task task = project.getTasks().register("provisionGradleEnterpriseAccessKey", ProvisionKeyTask.class).get();
            task.getActions().forEach(action -> action.execute(task));

            assertTrue(Files.readString(keysFile).startsWith("127.0.0.1="), Files.readString(keysFile));
        }
    }
}
