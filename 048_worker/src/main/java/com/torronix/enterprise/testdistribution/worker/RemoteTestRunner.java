/*
 * Carries out one remote test request on a worker thread. It first fills a workspace with the
 * client's input files. It then maps the client's classpath, JVM arguments and working directory
 * into that workspace and hands the tests to the launcher, with fork options naming the Java
 * executable for the requested major version. Test events go both to the message callback and to
 * progress reporting as they occur. After execution, declared outputs are sent back and then the
 * result. Whatever the outcome (result, failure message or only a log line on interruption), the
 * workspace is deleted last.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaInstallation;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.TestExecutionException;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.TestExecutionListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.TestLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.fork.Classpath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.fork.ForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.fork.JavaExecutable;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecutionResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TypeSpec;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.MapType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.SetType;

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

@SuppressFBWarnings(
        value = "SECPTI", // Suspicious path traversal vulnerability
        justification = "Reading files at user specified location is intentional"
)
class RemoteTestRunner implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteTestRunner.class);

    private final MapType command;
    private final Workspace workspace;
    private final TestLauncher launcher;
    private final WorkerContext context;
    private final Consumer<TypeSpec> messageCallback;

    /**
     * The callback is the channel for every message leaving this runner: forwarded test events,
     * the final result and failure reports.
     */
    RemoteTestRunner(MapType command, Workspace workspace, TestLauncher launcher, WorkerContext context, Consumer<TypeSpec> messageCallback) {
        this.command = command;
        this.workspace = workspace;
        this.launcher = launcher;
        this.context = context;
        this.messageCallback = messageCallback;
    }

    @Override
    public void run() {
        // Outputs are transferred before reportResult, so the client gets the files before it sees
        // the result message.
        try {
            prepareWorkspace();
            ExecutionResult result = executeTests();
            transferOutputs();
            reportResult(result);
        } catch (InterruptedException e) {
            // An InterruptedException from preparation or execution sends no message to the
            // client; it is only logged.
            reportAborted();
        } catch (Throwable failure) {
            // Catching Throwable turns any problem, including wrapped IO failures and Errors, into
            // a failure message for the client.
            reportFailure(failure);
        } finally {
            // Runs after success, failure and interruption alike; an exception thrown by the
            // delete itself leaves run.
            deleteWorkspace();
        }
    }

    private void prepareWorkspace() throws InterruptedException {
        workspace.prepare(context.getBuildCommunicator(), context.getProgressListener());
    }

    private ExecutionResult executeTests() throws InterruptedException {
        SetType remoteForkOptions = command.getForkOptions();
        // Classpath entries go through resolve, so exact mappings give their target directly. JVM
        // arguments are only string-mapped, because paths may sit inside longer text such as a
        // system property value.
        Classpath mappedClasspath = Classpath.of(remoteForkOptions.getRuntimeClasspath().stream()
                .map(workspace::resolve)
                .collect(Collectors.toList())
        );
        List<String> mappedJvmArgs = remoteForkOptions.getJvmArgs().stream()
                .map(workspace::mapPath)
                .collect(Collectors.toList());
        // A working directory with no mapping is replaced by a directory inside the workspace.
        Path workingDirectory = workspace.resolveWorkingDirectory(remoteForkOptions.getWorkingDirectory());
        // Only the major version picks the installation from the build environment.
        JavaVersion javaVersion = JavaVersion.of(command.getForkOptions().getJavaVersion().getMajorVersion());
        JavaInstallation javaInstallation = context.getBuildEnvironment().getJavaInstallation(javaVersion);
        JavaExecutable executable = new JavaExecutable(javaInstallation.getJava(), javaVersion.getMajorVersion());

        WorkerProgressListener progressListener = context.getProgressListener();
        progressListener.onWorkerProgress(() -> "Executing tests in " + workingDirectory + " with " + javaInstallation.getJava());
        ForkOptions forkOptions = new ForkOptions(executable, workingDirectory, mappedClasspath, mappedJvmArgs);
        // The composite sends each event both to the forwarder, which ships the event as a
        // message, and to the progress listener.
        TestExecutionListener testExecutionListener = TestExecutionListener.composite(
                new MessageForwarder(messageCallback),
                new ProgressTestListener(progressListener)
        );
        try {
            // The working directory may not exist yet, for example the fallback directory, so it
            // is created before launching.
            Files.createDirectories(workingDirectory);
            return launcher.execute(command.getExecuteTestsCommand(), forkOptions, testExecutionListener);
        } catch (IOException e) {
            // Wrapping the IOException lets it reach run's Throwable handler and be reported as a
            // failure.
            throw new UncheckedIOException(e);
        }
    }

    private void transferOutputs() {
        workspace.transferOutputs(context.getBuildCommunicator(), context.getProgressListener());
    }

    private void reportResult(ExecutionResult result) {
        LOGGER.info("Test execution finished");
        messageCallback.accept(result);
    }

    private static void reportAborted() {
        LOGGER.info("Test execution aborted");
    }

    private void reportFailure(Throwable failure) {
        // Only the direct cause is checked. A TestExecutionException cause already carries a
        // placeholder describing the failure, so that placeholder is logged at info and sent as
        // is. Any other failure is logged with its stack trace at error and converted into a
        // placeholder.
        if (failure.getCause() instanceof TestExecutionException) {
            ThrowablePlaceholder throwablePlaceholder = ((TestExecutionException) failure.getCause()).getThrowablePlaceholder();
            LOGGER.info("Test execution failed: {}", throwablePlaceholder);
            messageCallback.accept(TestExecutionFailure.create(throwablePlaceholder));
        } else {
            LOGGER.error("Test execution failed", failure);
            messageCallback.accept(TestExecutionFailure.create(ThrowablePlaceholder.from(failure)));
        }
    }

    private void deleteWorkspace() {
        context.getProgressListener().onWorkerProgress(() -> "Deleting workspace");
        workspace.delete();
    }

}
