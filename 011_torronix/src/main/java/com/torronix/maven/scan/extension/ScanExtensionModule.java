/*
 * Wires the Maven build scan extension's object graph for Guice. configure links interfaces to
 * implementations and registers extension components through ModuleBase helpers, and each
 * @Provides method builds one object per ExtensionScope. Captured data flows into an EventSink,
 * which serializes events into the shared deferring spooler that the scan data directory also
 * holds. Logging is picked lazily from LoggingOptions on first use. The ScanDelegate receives
 * nearly every component, while the build store, dump and publish controllers reach it only as
 * Providers, so the private provider methods at the end run only when the delegate asks for them.
 */
package com.torronix.maven.scan.extension;

import com.google.inject.Provides;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.Producer;
import com.torronix.maven.common.accesskey.AccessKeyRegistryProvider;
import com.torronix.maven.common.build.invocation.BuildInvocation;
import com.torronix.maven.common.configuration.BuildConfiguration;
import com.torronix.maven.common.configuration.ConfigurationModule;
import com.torronix.maven.common.configuration.ConfigurationSource;
import com.torronix.maven.common.inject.ExtensionScope;
import com.torronix.maven.common.inject.ModuleBase;
import com.torronix.maven.common.testing.TestResultListener;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Suppliers;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.WrappedMojoExecutionListener;
import com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.maven.scan.extension.internal.AccessKeyProvisionerImpl;
import com.torronix.maven.scan.extension.internal.DefaultScanDelegate;
import com.torronix.maven.scan.extension.internal.callbacks.UserCallbacks;
import com.torronix.maven.scan.extension.internal.capture.context.EventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.context.EventListenerContextImpl;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.dump.ScanDataRecorder;
import com.torronix.maven.scan.extension.internal.capture.logging.options.LoggingOptions;
import com.torronix.maven.scan.extension.internal.capture.operation.BuildOperationListenerBinding;
import com.torronix.maven.scan.extension.internal.capture.operation.BuildOperationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.operation.BuildOperationListenerRegistrarImpl;
import com.torronix.maven.scan.extension.internal.capture.project.GradleEnterpriseProjectExecutionListener;
import com.torronix.maven.scan.extension.internal.capture.setup.CaptureModule;
import com.torronix.maven.scan.extension.internal.capture.test.TestResultCapturer;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadSettingsCapturer;
import com.torronix.maven.scan.extension.internal.capture.userdata.UserDataExclusionTrackerImpl;
import com.torronix.maven.scan.extension.internal.capture.workspace.WorkspaceIdFactory;
import com.torronix.maven.scan.extension.internal.close.ExtensionCloseBarrier;
import com.torronix.maven.scan.extension.internal.close.ExtensionCloseBarrierImpl;
import com.torronix.maven.scan.extension.internal.config.ScanConfigurationFactory;
import com.torronix.maven.scan.extension.internal.config.ScanConfigurationFactoryImpl;
import com.torronix.maven.scan.extension.internal.connectivity.ConnectivityChecker;
import com.torronix.maven.scan.extension.internal.data.ScanDataDirectory;
import com.torronix.maven.scan.extension.internal.data.ScanDataDirectoryImpl;
import com.torronix.maven.scan.extension.internal.delegate.ScanDelegateModule;
import com.torronix.maven.scan.extension.internal.logging.ConsoleLoggingController;
import com.torronix.maven.scan.extension.internal.NoOpScanDelegate;
import com.torronix.maven.scan.extension.internal.FeedbackReporterImpl;
import com.torronix.maven.scan.extension.internal.ScanDelegate;
import com.torronix.scan.agent.serialization.scan.serializer.ScanEventSerializers;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserTag_1_0;
import com.torronix.scan.plugin.internal.background.exec.BackgroundExecController;
import com.torronix.scan.plugin.internal.background.exec.BackgroundExecControllerImpl;
import com.torronix.scan.plugin.internal.data.user.UserDataCapturer;
import com.torronix.scan.plugin.internal.data.user.UserDataCapturers;
import com.torronix.scan.plugin.internal.data.user.UserDataExclusionTracker;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.dump.DumpControllerImpl;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.EventSinkImpl;
import com.torronix.scan.plugin.internal.event.clock.Clock;
import com.torronix.scan.plugin.internal.event.clock.EventClock;
import com.torronix.scan.plugin.internal.event.clock.EventClockImpl;
import com.torronix.scan.plugin.internal.event.spool.DeferringEventStreamSpooler;
import com.torronix.scan.plugin.internal.event.spool.EventStreamSpooler;
import com.torronix.scan.plugin.internal.event.store.BuildStore;
import com.torronix.scan.plugin.internal.event.store.BuildStoreImpl;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.logging.LazyLoggingController;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.NoOpLoggingController;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishControllerFactory;
import com.torronix.scan.plugin.internal.settings.PublishDefaults;
import com.torronix.scan.plugin.internal.worker.ScanWorker;
import com.torronix.scan.plugin.internal.worker.ScanWorkerImpl;

import javax.inject.Provider;

import org.apache.maven.execution.MojoExecutionListener;
import org.apache.maven.execution.ProjectExecutionListener;
import org.apache.maven.model.building.ModelProcessor;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.project.ProjectBuilder;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.logging.Logger;
import org.eclipse.aether.spi.connector.layout.RepositoryLayoutProvider;

public class ScanExtensionModule extends ModuleBase {

    @Override
    protected void configure() {
        bind(EventListenerContext.class).to(EventListenerContextImpl.class);
        // TestResultCapturer is registered here as the TestResultListener extension and is also
        // injected directly into provideScanDelegate below.
        bindExtensionTo(TestResultListener.class, TestResultCapturer.class);
        bindExtension(BuildOperationListenerBinding.class);
        bind(BuildOperationListenerRegistrar.class).to(BuildOperationListenerRegistrarImpl.class);
        bindExtension(MvnBuildScanExtension.class);
        bind(VerboseDependencyResolutionResultDecorator.class);
        bindExtensionTo(MojoExecutionListener.class, WrappedMojoExecutionListener.class);
        bindExtension(AccessKeyRegistryProvider.class);
        // Each injection of AccessKeyRegistry is resolved through AccessKeyRegistryProvider, which
        // is itself injected directly into the delegate and the publish controller.
        bind(AccessKeyRegistry.class).toProvider(AccessKeyRegistryProvider.class);
        bind(MvnAccessKeyProvisioner.class).to(AccessKeyProvisionerImpl.class);
        // Scoped so the barrier whose await the worker calls and the barrier handed to the
        // delegate are one instance.
        bind(ExtensionCloseBarrier.class).to(ExtensionCloseBarrierImpl.class).in(ExtensionScope.class);
        // The spooler is scoped here and EventStreamSpooler is linked to it, so the EventSink
        // (through EventStreamSpooler) and the ScanDataDirectory (through
        // DeferringEventStreamSpooler) share one spooler within the scope.
        bind(DeferringEventStreamSpooler.class).in(ExtensionScope.class);
        bind(EventStreamSpooler.class).to(DeferringEventStreamSpooler.class);
        // ScanDataDirectory is registered as a configuration source; its instance comes from
        // provideScanConfiguration below rather than from a linked class.
        bindExtensionTo(ConfigurationSource.class, ScanDataDirectory.class);
        bind(ScanConfigurationFactory.class).to(ScanConfigurationFactoryImpl.class);
        bindExtension(ScanConfigurationFactoryImpl.class);
        bindExtension(ConfigurationModule.class);
        bindExtension(ScanDelegateModule.class);
        bindExtension(CaptureModule.class);
        bindExtensionTo(ProjectExecutionListener.class, GradleEnterpriseProjectExecutionListener.class);
    }

    /**
     * Despite its name, this builds the scan data directory, handing it the same scoped spooler
     * that backs the EventSink, plus the logging controller and configuration factory.
     */
    @Provides
    @ExtensionScope
    static ScanDataDirectory provideScanConfiguration(
        BuildAgentToolVersion buildAgentToolVersion,
        DeferringEventStreamSpooler initialEventStreamSpooler,
        LoggingController loggingController,
        ScanConfigurationFactory scanReportingConfigurationFactory
    ) {
        return new ScanDataDirectoryImpl(buildAgentToolVersion, initialEventStreamSpooler, loggingController, scanReportingConfigurationFactory);
    }


    @Provides
    @ExtensionScope
    static ScanWorker provideScanWorker(ExtensionCloseBarrier extensionCloseBarrier) {
        // The worker receives the barrier's await as a callback rather than the barrier itself,
        // tying it to the scoped barrier instance.
        return new ScanWorkerImpl(extensionCloseBarrier::await);
    }

    @Provides
    @ExtensionScope
    static LoggingController provideLoggingController(Logger logger, EventListenerContext eventListenerContext) {
        // Memoizing inside LazyLoggingController defers reading LoggingOptions until the
        // controller is first used, not when it is injected, and builds the real controller at
        // most once. Because the catch sits inside the supplier, the fallback controller is cached
        // too.
        return new LazyLoggingController(Suppliers.memoize(() -> {
            try {
                LoggingOptions settings = eventListenerContext.get(LoggingOptions.class);
                if (settings.disabled) {
                    return new NoOpLoggingController();
                } else {
                    // For example, disabled false and quiet true give
                    // ConsoleLoggingController(logger, false); disabled true yields a no-op
                    // controller whatever quiet says.
                    boolean logVerbose = !settings.quiet;
                    return new ConsoleLoggingController(logger, logVerbose);
                }
            } catch (IllegalStateException ex) {
                LoggingController c = new ConsoleLoggingController(logger, true);
                c.error("Error building the logging controller: " + ex.getMessage());
                return c;
            }
        }));
    }

    @Provides
    @ExtensionScope
    static EventSink provideEventSink(EventStreamSpooler eventStreamSpooler) {
        // Every event written to the sink is serialized with ScanEventSerializers before it
        // reaches the spooler.
        return new EventSinkImpl(eventStreamSpooler, ScanEventSerializers::serialize);
    }

    @Provides
    @ExtensionScope
    static FeedbackReporter provideFeedbackReporter(LoggingController loggingController) {
        return new FeedbackReporterImpl(loggingController);
    }

    @Provides
    @ExtensionScope
    static UserDataExclusionTracker provideUserDataExclusionTracker(FeedbackReporter feedbackReporter) {
        return new UserDataExclusionTrackerImpl(feedbackReporter);
    }

    @Provides
    @ExtensionScope
    static UserDataCapturer provideUserDataCapturer(EventSink eventSink, UserDataExclusionTracker exclusionTracker) {
        // The three lambdas map user tag, named value and link input into their Maven event types.
        // The exclusion tracker is passed alongside the sink.
        return UserDataCapturers.create(eventSink, exclusionTracker,
            (tagInput) -> new MvnUserTag_1_0(tagInput.name),
            (namedInput) -> new MvnUserNamedValue_1_0(namedInput.name, namedInput.value),
            (linkInput) -> new MvnUserLink_1_0(linkInput.name, linkInput.url)
        );
    }

    @Provides
    @ExtensionScope
    static EventClock provideEventClock(Clock clock) {
        return new EventClockImpl(clock);
    }

    @Provides
    @ExtensionScope
    static UserCallbacks provideUserCallbacks(FeedbackReporter feedbackReporter) {
        return new UserCallbacks(feedbackReporter);
    }

    @Provides
    @ExtensionScope
    static BackgroundExecController provideBackgroundExecController() {
        return new BackgroundExecControllerImpl();
    }

    @Provides
    @ExtensionScope
    static DefaultBuildScanApi provideBuildScanApi(
        ScanWorker scanWorker,
        UserDataCapturer userDataCapturer,
        LoggingController loggingController,
        EventClock eventClock,
        UserCallbacks userCallbacks,
        FeedbackReporter feedbackReporter,
        BuildConfiguration buildConfiguration,
        BackgroundExecController backgroundExecController
    ) {
        // The user data capturer is wrapped with viaWorker, so API calls route capture through the
        // scan worker. getBuildScan() is read once, when this scoped object is built.
        return new DefaultBuildScanApi(
            backgroundExecController,
            UserDataCapturers.viaWorker(scanWorker, userDataCapturer),
            loggingController,
            eventClock,
            scanWorker,
            userCallbacks,
            buildConfiguration.getBuildScan(),
            feedbackReporter
        );
    }

    @Provides
    @ExtensionScope
    static ScanDelegate provideScanDelegate(
        Provider<BuildInvocation> buildInvocationId,
        Provider<WorkspaceIdFactory> workspaceIdFactory,
        Provider<MavenPluginManager> mavenPluginManager,
        ConnectivityChecker gradleEnterpriseConnectivityChecker,
        TestResultCapturer testCapturer,
        BuildScanUploadSettingsCapturer buildScanUploadSettingsCapturer,
        AccessKeyRegistryProvider accessKeyRegistryProvider,
        EventClock eventClock,
        AccessKeyProvisionerImpl accessKeyProvisioner,
        EventListenerContext eventListenerContext,
        VerboseDependencyResolutionResultDecorator verboseDependencyResolutionResultDecorator,
        Provider<ProjectBuilder> projectBuilder,
        ModelProcessor processor,
        BuildOperationListenerRegistrar buildOperationNotificationListenerRegistrar,
        RepositoryLayoutProvider repositoryLayoutProvider,
        ExtensionCloseBarrier extensionCloseBarrier,
        ScanWorker worker,
        LoggingController loggingController,
        EventStreamSpooler initialEventStreamSpooler,
        BuildAgentToolVersion buildAgentToolVersion,
        ScanDataDirectory scanDataDirectoryProvider,
        EventSink eventSink,
        FeedbackReporter feedbackReporter,
        UserDataExclusionTracker exclusionTracker,
        UserDataCapturer userDataCapturer,
        UserCallbacks userCallbacks,
        ScanConfigurationFactory gradleEnterpriseConfigurationFactory,
        PlexusContainer plexusContainer,
        Provider<BuildStore> buildStoreSupplier,
        Provider<DumpController> dumpControllerSupplier,
        Provider<PublishController> publishControllerSupplier
    ) {
        // Boolean.getBoolean reads a JVM system property and is true only when that property
        // equals "true", ignoring case. All non-Provider parameters are still injected before this
        // check runs, so disabling skips only the delegate, not building its dependencies.
        boolean disabled = Boolean.getBoolean("gradle.scan.disabled");
        if (disabled) {
            return new NoOpScanDelegate();
        }
        // The Provider parameters are handed over unresolved, so the build invocation, workspace
        // factory, plugin manager, project builder, build store, dump controller and publish
        // controller are obtained only when the delegate calls get.
        return new DefaultScanDelegate(
            buildAgentToolVersion,
            buildInvocationId,
            workspaceIdFactory,
            loggingController,
            mavenPluginManager,
            gradleEnterpriseConnectivityChecker,
            accessKeyRegistryProvider,
            eventClock,
            testCapturer,
            buildScanUploadSettingsCapturer,
            accessKeyProvisioner,
            eventListenerContext,
            verboseDependencyResolutionResultDecorator,
            projectBuilder,
            processor,
            buildOperationNotificationListenerRegistrar,
            repositoryLayoutProvider,
            extensionCloseBarrier,
            worker,
            initialEventStreamSpooler,
            scanDataDirectoryProvider,
            eventSink,
            feedbackReporter,
            exclusionTracker,
            userDataCapturer,
            userCallbacks,
            gradleEnterpriseConfigurationFactory,
            plexusContainer,
            buildStoreSupplier,
            dumpControllerSupplier,
            publishControllerSupplier
        );
    }

    @Provides
    @ExtensionScope
    private static BuildStore provideStore(
        ScanDataDirectory scanDataDirectoryProvider,
        Provider<BuildInvocation> buildInvocationId,
        BuildAgentToolVersion buildAgentToolVersion,
        LoggingController loggingController
    ) {
        // The store is tagged as produced by Maven and stamped with the tool version and the
        // invocation id. That id is resolved here, when the store is first requested.
        Producer producer = Producer.MAVEN;
        return new BuildStoreImpl(
            scanDataDirectoryProvider::directory,
            producer,
            buildAgentToolVersion.toolVersion,
            buildInvocationId.get().id(),
            loggingController
        );
    }

    @Provides
    @ExtensionScope
    private static DumpController provideDumpController(
        ScanDataDirectory scanDataDirectoryProvider,
        LoggingController loggingController,
        BuildAgentToolVersion buildAgentToolVersion,
        EventListenerContext eventListenerContext
    ) {
        // The recorder is obtained through the shared listener context's getOrCreate, with a
        // factory that builds one over the scan data directory. The dump controller receives only
        // the recorder's path.
        ScanDataRecorder recorder = eventListenerContext.getOrCreate(ScanDataRecorder.class, () -> new ScanDataRecorder(scanDataDirectoryProvider.directory()));
        return new DumpControllerImpl(recorder.path, loggingController, buildAgentToolVersion);
    }

    @Provides
    @ExtensionScope
    private static PublishController providePublishController(
        ScanDataDirectory scanDataDirectoryProvider,
        LoggingController loggingController,
        AccessKeyRegistryProvider registryProvider,
        BuildAgentToolVersion buildAgentToolVersion,
        UserCallbacks userCallbacks,
        ScanConfigurationFactory scanReportingConfigurationFactory) {
        // The data and upload directories and the access key registry are read right away. The
        // background upload flag is a lambda, so the configuration is consulted each time the
        // controller asks. The last lambda takes the should-publish-without-access-key value and
        // registers a listener wrapping it with the user callbacks.
        return PublishControllerFactory.create(scanDataDirectoryProvider.directory(), scanDataDirectoryProvider.uploadDirectory(),
            registryProvider.registry(), loggingController, buildAgentToolVersion, PublishDefaults.DEFAULT,
            () -> scanReportingConfigurationFactory.configuration().isBackgroundBuildScanUpload(),
            userCallbacks.consumer::invoke,
            shouldPublishWhenNoAccessKey -> userCallbacks.listeners.register(new UserCallbackListener(shouldPublishWhenNoAccessKey))
        );
    }

}
