/*
 * Lists the ways a test selection can fail, each with a fixed readable message. These values are
 * the failure side of the Outcome that TestSelectionService returns, and the failure type held by
 * TestSelectionFinished. TestSelectionService's disabled selector always returns
 * SERVICE_EXTENSION_DISABLED.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection;

public enum SelectionFailureType {
    BUILD_AGENT_INTERNAL_ERROR("Build plugin encountered an internal error."),
    BUILD_AGENT_NETWORK_UNAVAILABLE("Build was unable to contact Gradle Enterprise server."),
    BUILD_AGENT_OFFLINE("The build was running in offline mode."),
    CLIENT_UNAUTHORIZED("Client not authorized to use Predictive Test Selection."),
    SERVICE_EXTENSION_DISABLED("Predictive Test Selection extension disabled."),
    SERVICE_INSUFFICIENT_CHANGE_HISTORY("Insufficient change history available for task/goal."),
    SERVICE_INTERNAL_ERROR("Predictive Test Selection encountered an internal error."),
    SERVICE_PROCESSING_TIMEOUT("Test selection request took too long to process."),
    SERVICE_UNPROCESSED_EXECUTIONS("Recent test executions have not been processed."),
    UNSUPPORTED_TEST_TASK("Test tasks from buildSrc and included builds are currently not supported.");

    /**
     * Set once per constant; getMessage returns it unchanged.
     */
    private final String message;

    SelectionFailureType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
