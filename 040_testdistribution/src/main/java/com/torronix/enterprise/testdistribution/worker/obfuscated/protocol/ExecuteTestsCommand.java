package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import java.util.List;

/**
 * Asks the forked launcher to run the given test classes.
 */
public final class ExecuteTestsCommand implements ProtocolMessage {
    private final List<String> testClassNames;

    private ExecuteTestsCommand() {
        this(null);
    }

    private ExecuteTestsCommand(List<String> testClassNames) {
        this.testClassNames = testClassNames;
    }

    public static ExecuteTestsCommand create(List<String> testClassNames) {
        return new ExecuteTestsCommand(testClassNames);
    }

    public List<String> getTestClassNames() {
        return testClassNames;
    }
}
