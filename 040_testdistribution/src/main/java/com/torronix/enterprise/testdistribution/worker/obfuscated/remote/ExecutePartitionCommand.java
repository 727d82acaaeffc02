/*
 * Immutable session command that pairs a partition number with the TestRunCommand to run for it;
 * the constructors are private, so instances come only from create. The tests serialize one with
 * TypeRegistry and hand it to RemoteTestWorker.handle once a session is open. toString shows the
 * number but not the run command.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.SessionCommand;

public final class ExecutePartitionCommand implements SessionCommand {
    public static final Class<ExecutePartitionCommand> TYPE = ExecutePartitionCommand.class;

    private final int partitionNumber;
    private final TestRunCommand executeTestsCommand;

    /**
     * Leaves partitionNumber at 0 and the run command null.
     */
    private ExecutePartitionCommand() {
        this(0, null);
    }

    private ExecutePartitionCommand(int partitionNumber, TestRunCommand executeTestsCommand) {
        this.partitionNumber = partitionNumber;
        this.executeTestsCommand = executeTestsCommand;
    }

    public static ExecutePartitionCommand create(int partitionNumber, TestRunCommand executeTestsCommand) {
        return new ExecutePartitionCommand(partitionNumber, executeTestsCommand);
    }

    public int getPartitionNumber() {
        return partitionNumber;
    }

    public TestRunCommand getExecuteTestsCommand() {
        return executeTestsCommand;
    }

    @Override
    public String toString() {
        return "ExecutePartitionCommand{partitionNumber=" + partitionNumber + "}";
    }
}
