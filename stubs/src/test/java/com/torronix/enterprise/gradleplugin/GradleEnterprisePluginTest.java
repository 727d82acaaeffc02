// The settings plugin applied on a build made in-process from Gradle's own classes (gradle-api), publishing
// to the stand-in server (the real one can't be had here).
package com.torronix.enterprise.gradleplugin;

import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.gradle.api.Project;
import org.gradle.api.internal.GradleInternal;
import org.gradle.api.internal.SettingsInternal;
import org.gradle.api.internal.initialization.ScriptHandlerFactory;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.properties.GradleProperties;
import org.gradle.api.logging.LogLevel;
import org.gradle.groovy.scripts.TextResourceScriptSource;
import org.gradle.initialization.SettingsFactory;
import org.gradle.internal.enterprise.core.GradleEnterprisePluginManager;
import org.gradle.internal.instantiation.InstantiatorFactory;
import org.gradle.internal.logging.LoggingManagerInternal;
import org.gradle.internal.operations.notify.BuildOperationNotificationValve;
import org.gradle.internal.resource.StringTextResource;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@Tag("gradle-host")
class GradleEnterprisePluginTest {

    @TempDir
    Path dir;

    private final List<URI> published = new CopyOnWriteArrayList<>();

    @Test
    void publishesTheBuildToTheServerAtBuildEnd() throws Exception {
        try (BrokerFront server = StubServer.serve(0, dir.resolve("server"), true)) {
            String output = build("http://127.0.0.1:" + server.getPort());

            assertEquals(1, published.size(), output);
            String scanUrl = published.get(0).toString();
            assertTrue(output.contains(scanUrl), output);
            String view = "";
            for (int i = 0; i < 300 && !view.contains("sha512MatchesHeader"); i++) {
                Thread.sleep(100);
                try (InputStream in = URI.create(scanUrl).toURL().openStream()) {
                    view = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            assertTrue(view.contains("\"toolType\":\"GRADLE\""), view);
        }
    }

    @Test
    void termsNotAgreedRefusesPublishing() throws Exception {
        String output = build(null);

        assertTrue(output.contains("The Gradle Terms of Service have not been agreed to."), output);
        assertTrue(published.isEmpty());
    }

    /**
     * The host's part: settings from Gradle's SettingsFactory, the plugin applied to them, the
     * check-in, the projects loaded and evaluated, then the build finished.
     */
    private String build(String scanServer) throws Exception {
        Project project = ProjectBuilder.builder().withProjectDir(dir.resolve("build").toFile())
            .withGradleUserHomeDir(dir.resolve("home").toFile()).build();
        GradleInternal gradle = (GradleInternal) project.getGradle();
        ServiceRegistry services = gradle.getServices();
        SettingsFactory settingsFactory = new SettingsFactory(services.get(InstantiatorFactory.class).decorateLenient(services),
            services, services.get(ScriptHandlerFactory.class));
        SettingsInternal settings = settingsFactory.createSettings(gradle, project.getProjectDir(),
            new TextResourceScriptSource(new StringTextResource("settings", "")), services.get(GradleProperties.class),
            gradle.getStartParameter(), gradle.getClassLoaderScope()).getSettings();
        services.get(BuildOperationNotificationValve.class).start();

        // The plugin's console output, through Gradle's logging
        StringBuilder output = new StringBuilder();
        LoggingManagerInternal logging = services.getFactory(LoggingManagerInternal.class).create();
        logging.setLevelInternal(LogLevel.INFO);
        logging.enableUserStandardOutputListeners();
        logging.addStandardOutputListener(output::append);
        logging.addStandardErrorListener(output::append);
        logging.start();
        try {
            settings.getPlugins().apply(GradleEnterprisePlugin.class);
            GradleEnterpriseExtension extension = settings.getExtensions().getByType(GradleEnterpriseExtension.class);
            extension.buildScan(buildScan -> {
                if (scanServer != null) {
                    buildScan.setServer(scanServer);
                }
                buildScan.publishAlways();
                buildScan.buildScanPublished(scan -> published.add(scan.getBuildScanUri()));
            });
            gradle.getBuildListenerBroadcaster().projectsLoaded(gradle);
            ((ProjectInternal) project).getProjectEvaluationBroadcaster().afterEvaluate((ProjectInternal) project, ((ProjectInternal) project).getState());
            services.get(GradleEnterprisePluginManager.class).buildFinished(null);
        } finally {
            logging.stop();
        }
        return output.toString();
    }
}
