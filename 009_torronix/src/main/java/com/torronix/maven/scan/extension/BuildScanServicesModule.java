package com.torronix.maven.scan.extension;

import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.AccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.AccessKeyRegistryProvider;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.lifecycle.ProjectLifecycleListener;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationEventSpy;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListener;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.test.TestCaptureListener;
import com.torronix.maven.scan.extension.internal.WrappedExecutionListener;
import com.torronix.scan.plugin.internal.server.BuildScanServer;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MojoExecutionListener;
import org.apache.maven.execution.ProjectExecutionListener;

/**
 * Registers the services the extension needs, including MvnBuildScanExtension as an event spy and
 * TestCaptureListener as a GoalExecutionListener.
 */
public class BuildScanServicesModule extends ExtensionModuleBase {

    @Override protected void configure() {
        bindComponent(com.torronix.maven.common.execution.GoalExecutionListener.class, TestCaptureListener.class);
        bindComponent(EventSpy.class, BuildOperationEventSpy.class);
        bind(BuildOperationNotificationListenerRegistrar.class).to(BuildOperationNotificationListener.class);
        bindComponent(EventSpy.class, MvnBuildScanExtension.class);

        bind(VerboseDependencyResolutionResultDecorator.class);

        bindComponent(MojoExecutionListener.class, WrappedExecutionListener.class);
        bindComponent(ProjectExecutionListener.class, ProjectLifecycleListener.class);

        // Registered as a lifecycle participant so that afterProjectsRead can report an access key
        // failure as a build failure.
        bindComponent(AbstractMavenLifecycleParticipant.class, AccessKeyRegistryProvider.class);

        // Eager, so the server is created when the injector starts rather than on first use.
        bind(BuildScanServer.class).asEagerSingleton();
        // Requests for MvnAccessKeyProvisioner are served by AccessKeyProvisioner.
        bind(MvnAccessKeyProvisioner.class).to(AccessKeyProvisioner.class);
    }

}
