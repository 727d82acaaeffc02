/*
 * Carries out one remote test execution from start to finish on a worker thread. It transfers the
 * inputs into the workspace, translates the client's classpath, JVM arguments and working
 * directory into worker paths, and forks the tests with the requested Java version. It then sends
 * the outputs back and reports the result or failure through the message callback. Events of the
 * running tests go to the client and to the progress display as they happen, and the workspace is
 * deleted however the run ends.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaInstallation;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.Classpath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.JavaExecutable;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestExecutionException;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestExecutionListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestExecutionResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecutionFailedMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.WorkerMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecuteTestsRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.RemoteForkOptions;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressFBWarnings(value = "SECPTI", justification = "Reading files at user specified location is intentional")
class TestExecutionTask implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(TestExecutionTask.class);

    private final ExecuteTestsRemotelyCommand command;
    private final TestWorkspace workspace;
    private final TestLauncher launcher;
    private final WorkerContext context;
    /**
     * Receives every message meant for the client: forwarded test events, the final result, or an
     * execution failure.
     */
    private final Consumer<WorkerMessage> messageCallback;

    TestExecutionTask(
        ExecuteTestsRemotelyCommand command,
        TestWorkspace workspace,
        TestLauncher launcher,
        WorkerContext context,
        Consumer<WorkerMessage> messageCallback
    ) {
        this.command = command;
        this.workspace = workspace;
        this.launcher = launcher;
        this.context = context;
        this.messageCallback = messageCallback;
    }

    @Override
    public void run() {
        TestExecutionResult result;
        try {
            prepareWorkspace();
            result = runTests();
            transferOutputs();
            reportResult(result);
        } catch (InterruptedException e) {
            reportAborted();
            return;
        } catch (Throwable e) {
            reportFailure(e);
            return;
        } finally {
            deleteWorkspace();
        }
    }

    private void prepareWorkspace() throws InterruptedException {
        workspace.transferInputs(context.getBuildCommunicator(), context.getProgressListener());
    }

    private TestExecutionResult runTests() throws InterruptedException {
        RemoteForkOptions remoteForkOptions = command.getForkOptions();

        // Classpath entries are resolved as whole paths, so an entry equal to a mapped client path
        // gets that mapping directly. JVM arguments below are rewritten as text, so that paths
        // embedded in options such as -Dkey=value are mapped too.
        Classpath mappedClasspath = Classpath.of(remoteForkOptions.getRuntimeClasspath()
            .stream()
            .map(workspace::resolveClientPath)
            .collect(Collectors.toList()));

        List<String> mappedJvmArgs = remoteForkOptions.getJvmArgs()
            .stream()
            .map(workspace::mapClientPath)
            .collect(Collectors.toList());

        // Falls back to a directory inside the workspace when the client working directory is not
        // mapped; the directory is created below before launching.
        Path workingDirectory = workspace.resolveWorkingDirectory(remoteForkOptions.getWorkingDirectory());

        // Only the major version is taken from the command; the build environment picks the
        // installation, and its java binary runs the forked tests.
        JavaVersion javaVersion = JavaVersion.of(command.getForkOptions().getJavaVersion().getMajorVersion());
        JavaInstallation javaInstallation = context.getBuildEnvironment().getJavaInstallation(javaVersion);
        JavaExecutable executable = new JavaExecutable(javaInstallation.getJava(), javaVersion.getMajorVersion());

        WorkerProgressListener progressListener = context.getProgressListener();
        progressListener.onWorkerProgress(() -> "Executing tests in " + workingDirectory + " with " + javaInstallation.getJava());
        com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.ForkOptions forkOptions = new com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.ForkOptions(
            executable,
            workingDirectory,
            mappedClasspath,
            mappedJvmArgs
        );

        // Every test event goes both to the client through the callback and to the progress
        // display.
        TestExecutionListener testExecutionListener = TestExecutionListener.combine(
            new ForwardingListener(messageCallback),
            new ProgressReportingListener(progressListener)
        );

        try {
            // Needed because the mapped or fallback working directory may not exist yet; an
            // IOException here becomes unchecked and is reported as an execution failure by run.
            Files.createDirectories(workingDirectory);
            return launcher.launch(
                command.getExecuteTestsCommand(),
                forkOptions,
                testExecutionListener
            );
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void transferOutputs() {
        workspace.transferOutputs(context.getBuildCommunicator(), context.getProgressListener());
    }

    private void reportResult(TestExecutionResult result) {
        LOGGER.info("Test execution finished");
        messageCallback.accept(result);
    }

    private static void reportAborted() {
        LOGGER.info("Test execution aborted");
    }

    private void reportFailure(Throwable failure) {
        // Only the direct cause is inspected. When it is a TestExecutionException, its recorded
        // TestFailure is sent as is and logged at info level. Anything else is logged as an error
        // with its stack trace and converted with TestFailure.from.
        if (failure.getCause() instanceof TestExecutionException) {
            TestFailure throwablePlaceholder = ((TestExecutionException) failure.getCause()).getFailure();
            LOGGER.info("Test execution failed: {}", throwablePlaceholder);
            messageCallback.accept(ExecutionFailedMessage.create(throwablePlaceholder));
        } else {
            LOGGER.error("Test execution failed", failure);
            messageCallback.accept(ExecutionFailedMessage.create(TestFailure.from(failure)));
        }
    }

    /**
     * Called from the finally block in run, so it is reached after every outcome.
     */
    private void deleteWorkspace() {
        context.getProgressListener().onWorkerProgress(() -> "Deleting workspace");
        workspace.cleanup();
    }

}
