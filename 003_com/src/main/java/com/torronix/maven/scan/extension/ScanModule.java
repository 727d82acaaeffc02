/*
 * Declares how the scan extension's components are wired. It registers the test capturer, mojo
 * listener and access key registry provider as Maven components, and it adds two event spies. It
 * also binds the interfaces used by the extension to their implementations.
 */
package com.torronix.maven.scan.extension;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.maven.common.execution.GoalExecutionListener;
import com.torronix.maven.common.inject.AbstractExtensionModule;
import com.torronix.maven.mojo.MvnAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.AccessKeyRegistryProvider;
import com.torronix.maven.scan.extension.internal.DefaultAccessKeyProvisioner;
import com.torronix.maven.scan.extension.internal.capture.dependencies.graph.VerboseDependencyResolutionResultDecorator;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationEventSpy;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.operations.DefaultBuildOperationNotificationListenerRegistrar;
import com.torronix.maven.scan.extension.internal.capture.tests.TestCapturer;
import com.torronix.maven.scan.extension.internal.BuildScanMojoExecutionListener;
import com.torronix.scan.plugin.internal.upload.server.BuildScanServer;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MojoExecutionListener;

public class ScanModule extends AbstractExtensionModule {

    @Override
    protected void configure() {
        // The test capturer is registered under the goal execution listener role, so it is
        // notified of goal executions.
        bindComponent(GoalExecutionListener.class, TestCapturer.class);
        bindEventSpy(BuildOperationEventSpy.class);
        bind(BuildOperationNotificationListenerRegistrar.class).to(DefaultBuildOperationNotificationListenerRegistrar.class);

        // Registering the spy here is what makes Maven construct it and call init, onEvent and
        // close.
        bindEventSpy(MvnBuildScanExtension.class);

        // Bound to itself, so it can be injected into the event spy's constructor.
        bind(VerboseDependencyResolutionResultDecorator.class);

        bindComponent(MojoExecutionListener.class, BuildScanMojoExecutionListener.class);

        // the access key registry provider is also a lifecycle participant
        bindComponent(AbstractMavenLifecycleParticipant.class, AccessKeyRegistryProvider.class);
        // Injection points that ask for an AccessKeyRegistry receive the value produced by
        // AccessKeyRegistryProvider.
        bind(AccessKeyRegistry.class).toProvider(AccessKeyRegistryProvider.class);

        // One shared server instance is created up front rather than on first use. The event spy
        // and the access key provisioner both receive this instance.
        bind(BuildScanServer.class).asEagerSingleton();

        // DefaultAccessKeyProvisioner is a singleton, so code asking for MvnAccessKeyProvisioner
        // and the event spy, which asks for the concrete class, share one instance and its
        // provisioned flag.
        bind(MvnAccessKeyProvisioner.class).to(DefaultAccessKeyProvisioner.class);
    }

}
