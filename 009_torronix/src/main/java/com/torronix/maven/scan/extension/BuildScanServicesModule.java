/*
 * Wires the scan capture services into the container: it registers listeners and event spies under
 * their Maven roles, binds internal interfaces to implementations, and supplies provider methods
 * for tool version, logging, publishing and scan storage. The provider methods feed one another:
 * the tool version built from the running Maven and agent versions is injected into the publish
 * controller and the scan store, and the scan store in turn backs each build event store.
 * BuildScanServer is an eager singleton and the scan store is a singleton, so every consumer in
 * the container shares one instance of each.
 */
package com.torronix.maven.scan.extension;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.AccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.AccessKeyRegistryProvider;
import com.torronix.maven.scan.extension.internal.CurrentMavenVersion;
import com.torronix.maven.scan.extension.internal.DefaultBuildScanDelegate;
import com.torronix.maven.scan.extension.internal.MavenPublishController;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.lifecycle.ProjectLifecycleListener;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationEventSpy;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListener;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.test.TestCaptureListener;
import com.torronix.maven.scan.extension.internal.WrappedExecutionListener;
import com.torronix.maven.scan.extension.internal.config.ConfigurationFactory;
import com.torronix.maven.scan.extension.internal.config.DefaultConfigurationFactory;
import com.torronix.maven.scan.extension.internal.logging.MavenScanLogger;
import com.torronix.scan.plugin.internal.event.store.BuildEventStore;
import com.torronix.scan.plugin.internal.events.store.EventStoreImpl;
import com.torronix.scan.plugin.internal.events.store.ScanStore;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.server.BuildScanServer;

import javax.inject.Provider;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MojoExecutionListener;
import org.apache.maven.execution.ProjectExecutionListener;
import org.codehaus.plexus.logging.Logger;
import org.shared.base.operations.OperationListener;

/**
 * Registers the services the extension needs, including MvnBuildScanExtension as an event spy and
 * TestCaptureListener as a GoalExecutionListener.
 */
public class BuildScanServicesModule extends ExtensionModuleBase {

    @Override protected void configure() {
        bindComponent(com.torronix.maven.common.execution.GoalExecutionListener.class, TestCaptureListener.class);
        // EventSpy receives two bindings in this method: BuildOperationEventSpy here and
        // MvnBuildScanExtension below.
        bindComponent(EventSpy.class, BuildOperationEventSpy.class);
        // The same class backs both this registrar binding and the OperationListener component
        // registered next.
        bind(BuildOperationNotificationListenerRegistrar.class).to(BuildOperationNotificationListener.class);
        // the goal engine's operations reach the scan capture through it
        bindComponent(OperationListener.class, BuildOperationNotificationListener.class);
        bindComponent(EventSpy.class, MvnBuildScanExtension.class);

        // Untargeted binding: the decorator is injected as its own concrete type, which is how
        // MvnBuildScanExtension's constructor requests it.
        bind(VerboseDependencyResolutionResultDecorator.class);

        // WrappedExecutionListener turns mojo executions that have no execution id into
        // ExecutionEvents for the event spies.
        bindComponent(MojoExecutionListener.class, WrappedExecutionListener.class);
        bindComponent(ProjectExecutionListener.class, ProjectLifecycleListener.class);

        // Registered as a lifecycle participant so that an access key load failure, kept during
        // construction, is thrown from afterProjectsRead.
        bindComponent(AbstractMavenLifecycleParticipant.class, AccessKeyRegistryProvider.class);

        // Eager singleton: the server is built when the injector is created, and the one instance
        // reaches the extension, the access key provisioner and the registry wiring.
        bind(BuildScanServer.class).asEagerSingleton();
        bind(MvnAccessKeyProvisioner.class).to(AccessKeyProvisioner.class);

        // What the build-scan-publish-previous goal is given besides the attachments: the server of
        // this build and the scans earlier builds kept.
        bind(ConfigurationFactory.class).to(DefaultConfigurationFactory.class);
    }

    @Provides
    static BuildAgentToolVersion provideBuildAgentToolVersion() {
        return BuildAgentToolVersion.maven(CurrentMavenVersion.get(), CurrentBuildAgentVersion.get());
    }

    @Provides
    static LoggingController provideLoggingController(Logger logger) {
        // Each injection gets a fresh MavenScanLogger wrapping Maven's logger; the flag is passed
        // as true here and in provideBuildEventStore alike.
        return new MavenScanLogger(logger, true);
    }

    @Provides
    static PublishController providePublishController(Logger logger, BuildAgentToolVersion toolVersion) {
        // The third argument is a callback that ignores the scan it receives.
        return new MavenPublishController(logger, toolVersion, scan -> { });
    }

    @Provides
    @Singleton
    static ScanStore provideScanStore(StorageDirectoryProvider storage, BuildAgentToolVersion toolVersion, Provider<BuildInvocationId> invocationId, Logger logger) {
        // Singleton, so the invocation id provider is read once, when the first consumer asks for
        // the store; all later consumers share that store.
        return DefaultBuildScanDelegate.scanStore(storage, toolVersion, invocationId.get(), logger);
    }

    @Provides
    static BuildEventStore provideBuildEventStore(ScanStore store, Logger logger) {
        // Not scoped: each injection creates a new EventStoreImpl, but all of them write into the
        // singleton ScanStore.
        return new EventStoreImpl(store, new MavenScanLogger(logger, true));
    }

}
