/*
 * Delegate for Maven versions below the supported minimum. init builds and throws an
 * UnsupportedMavenVersionException, onEvent keeps the last MavenExecutionResult seen, and close
 * attaches the stored exception to that result. The spy marks itself initialized before calling
 * init, so events and close still arrive after the throw.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.maven.scan.extension.UnsupportedMavenVersionException;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.plugin.internal.CollectionUtils;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MavenExecutionResult;

public final class UnsupportedVersionDelegate implements BuildScanDelegate {

    private final BuildAgentToolVersion dataProducer;

    /**
     * Holds the most recent result; stays null if no MavenExecutionResult event arrives, and close
     * then adds nothing.
     */
    private MavenExecutionResult mavenExecutionResult;
    private Exception unsupportedVersionException;

    public UnsupportedVersionDelegate(BuildAgentToolVersion dataProducer) {
        this.dataProducer = dataProducer;
    }

    @Override
    public void stop() {
    }

    @Override
    public void init(EventSpy.Context context) throws Exception {
        unsupportedVersionException = new UnsupportedMavenVersionException(CollectionUtils.joinLines(new String[]{
            "Version " + dataProducer.agentVersion.asString() + " of the build scan extension requires Maven 3.3.1 or later.",
            "You are currently using Maven " + dataProducer.toolVersion.asString() + ".",
            "Please upgrade to a later version of Maven."
        }));
        throw unsupportedVersionException;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MavenExecutionResult) {
            mavenExecutionResult = (MavenExecutionResult) event;
        }
    }

    @Override
    public void close() {
        if (mavenExecutionResult != null) {
            mavenExecutionResult.addException(unsupportedVersionException);
        }
    }

}
