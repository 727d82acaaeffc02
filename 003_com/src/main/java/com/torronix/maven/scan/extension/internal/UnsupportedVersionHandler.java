package com.torronix.maven.scan.extension.internal;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.scan.extension.UnsupportedMavenVersionException;
import com.torronix.scan.plugin.internal.Utils;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MavenExecutionResult;

/**
 * Used when the version of Maven is unsupported.
 */
public final class UnsupportedVersionHandler implements ExtensionImplementation {

    private final BuildAgentToolVersion agentToolVersion;

    /**
     * Holds the last MavenExecutionResult seen; it stays null if none arrives.
     */
    private MavenExecutionResult mavenExecutionResult;

    /**
     * Created in init and kept, so that finish can attach the same exception that init threw.
     */
    private Exception failure;

    public UnsupportedVersionHandler(BuildAgentToolVersion dataProducer) {
        this.agentToolVersion = dataProducer;
    }

    @Override
    public void stop() {
    }

    @Override
    public void init(EventSpy.Context context) throws Exception {
        // The message combines both halves of the version pair, the extension version and the
        // running Maven version.
        failure = new UnsupportedMavenVersionException(
            Utils.joinLines(new String[] {
                "Version " + agentToolVersion.agentVersion.asString() + " of the build scan extension requires Maven 3.3.1 or later.",
                "You are currently using Maven " + agentToolVersion.toolVersion.asString() + ".",
                "Please upgrade to a later version of Maven."
            })
        );
        // Init always fails; the caller has already marked itself initialized, so events and
        // finish still arrive here.
        throw failure;
    }

    @Override
    public void onEvent(Object event) {
        // A later result replaces an earlier one, and all other events are ignored.
        if (event instanceof MavenExecutionResult) {
            mavenExecutionResult = (MavenExecutionResult) event;
        }
    }

    @Override
    public void finish() {
        // Without a result event, the failure goes only to whoever caught it from init.
        if (mavenExecutionResult != null) {
            mavenExecutionResult.addException(failure);
        }
    }

}
