/*
 * Carries out one remote test request from start to finish. It prepares the workspace from the
 * build, maps the request's classpath, JVM args, environment and working directory into that
 * workspace, and picks the matching Java installation. It then runs the tests through the
 * `TestRunner` with a listener that forwards events and reports progress. On success, output files
 * are sent back before the result. Any failure other than interruption is turned into a failure
 * message, and the workspace is deleted on every path.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaInstallation;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.launcher.TestExecutionListener;
import com.torronix.enterprise.testdistribution.launcher.TestRunner;
import com.torronix.enterprise.testdistribution.launcher.javaexec.Classpath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecutable;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.Message;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionFailedMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecuteTestsRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.RemoteForkOptions;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressFBWarnings(value = "SECPTI", justification = "Reading files at user specified location is intentional")
class TestExecutionTask implements Runnable {
	private static final Logger LOGGER = LoggerFactory.getLogger(TestExecutionTask.class);

	private final ExecuteTestsRemotelyCommand command;
	private final WorkspaceManager workspace;
	private final TestRunner testRunner;
	private final WorkerContext context;
	private final Consumer<Message> resultCallback;

	TestExecutionTask(ExecuteTestsRemotelyCommand command, WorkspaceManager workspace, TestRunner testRunner, WorkerContext context, Consumer<Message> resultCallback) {
		this.command = command;
		this.workspace = workspace;
		this.testRunner = testRunner;
		this.context = context;
		this.resultCallback = resultCallback;
	}

	@Override
	public void run() {
		// The steps are ordered: the workspace must exist before mapping paths, and output files
		// are synced before the result is sent, so the build receives files first.
		try {
			prepareWorkspace();
			TestExecutionResult result = executeTests();
			syncWorkspace();
			reportResult(result);
		} catch (InterruptedException e) {
			reportAborted();
		} catch (Throwable e) {
			reportFailure(e);
		} finally {
			// Runs after success, abort and failure alike.
			cleanup();
		}
	}

	private void prepareWorkspace() throws InterruptedException {
		workspace.prepare(context.getBuildCommunicator(), context.getProgressListener());
	}

	private TestExecutionResult executeTests() throws InterruptedException {
		RemoteForkOptions remoteForkOptions = command.getForkOptions();
		// Every classpath entry, JVM arg and environment value is rewritten from build-side paths
		// to paths inside this workspace before the fork options are built.
		Classpath mappedClasspath = mapClasspath(remoteForkOptions.getRuntimeClasspath());
		List<String> mappedJvmArgs = mapJvmArgs(remoteForkOptions.getJvmArgs());
		Map<String, String> mappedEnvironment = mapEnvironment(remoteForkOptions.getEnvironment());
		Path workingDirectory = workspace.workingDirectory(remoteForkOptions.getWorkingDirectory());
		// Only the major version is used, both to look up the installation in the build
		// environment and to describe the executable.
		int majorJavaVersion = command.getForkOptions().getJavaVersion().getMajorVersion();
		JavaInstallation javaInstallation = context.getBuildEnvironment()
			.getJavaInstallation(JavaVersion.of(majorJavaVersion));

		JavaExecutable executable = JavaExecutable.of(javaInstallation.getJava(), majorJavaVersion);

		WorkerProgressListener progressListener = context.getProgressListener();
		progressListener.onWorkerProgress(() -> "Executing tests in " + workingDirectory + " with " + javaInstallation.getJava());

		ForkOptions forkOptions = ForkOptions.of(
			executable,
			workingDirectory,
			mappedClasspath,
			mappedJvmArgs,
			mappedEnvironment,
			remoteForkOptions.getPartitionNumberPlaceholders()
		);
		// Each event is forwarded to the build before it updates progress, following `combine`'s
		// argument order.
		TestExecutionListener testExecutionListener = TestExecutionListener.combine(
			new MessageForwarder(resultCallback),
			new ProgressReportingListener(progressListener)
		);
		try {
			LOGGER.info("Test execution started");
			// The working directory is created just before launch. An `IOException` here becomes
			// an `UncheckedIOException`, which `run` reports as a failure.
			Files.createDirectories(workingDirectory);
			return testRunner.execute(command.getExecuteTestsCommand(), forkOptions, testExecutionListener);
		} catch (IOException e1) {
			throw new UncheckedIOException(e1);
		}
	}

	/**
	 * Entries keep their order; each string becomes a workspace `Path`.
	 */
	private Classpath mapClasspath(List<String> runtimeClasspath) {
		List<Path> mappedClasspath = runtimeClasspath.stream()
			.map(workspace::toWorkspacePath)
			.collect(Collectors.toList());
		return Classpath.of(mappedClasspath);
	}

	/**
	 * Each argument is translated as a whole string, so a path embedded in an option is rewritten
	 * only if `translatePath` recognises it inside the argument.
	 */
	private List<String> mapJvmArgs(List<String> jvmArgs) {
		return jvmArgs.stream()
			.map(workspace::translatePath)
			.collect(Collectors.toList());
	}

	/**
	 * Keys are kept as they are and only values are translated.
	 */
	private Map<String, String> mapEnvironment(Map<String, String> environment) {
		return environment.entrySet().stream()
			.collect(Collectors.toMap(Map.Entry::getKey, e -> workspace.translatePath(e.getValue())));
	}

	private void syncWorkspace() {
		workspace.sendOutputFiles(context.getBuildCommunicator(), context.getProgressListener());
	}

	private void reportResult(TestExecutionResult result) {
		LOGGER.info("Test execution finished");
		resultCallback.accept(result);
	}

	private static void reportAborted() {
		LOGGER.info("Test execution aborted");
	}

	private void reportFailure(Throwable failure) {
		// A failure reported by the forked JVM already carries its placeholder and is forwarded
		// unchanged. Any other throwable is converted with `ThrowablePlaceholder.from` and logged
		// with its stack trace.
		if (failure instanceof TestExecutionFailure) {
			ThrowablePlaceholder throwablePlaceholder = ((TestExecutionFailure) failure).getFailure();
			LOGGER.info("Test execution failed: {}", throwablePlaceholder);
			resultCallback.accept(TestExecutionFailedMessage.create(throwablePlaceholder));
		} else {
			LOGGER.error("Test execution failed", failure);
			resultCallback.accept(TestExecutionFailedMessage.create(ThrowablePlaceholder.from(failure)));
		}
	}

	/**
	 * Progress is reported before deletion, so the worker shows this step while the workspace is
	 * being removed.
	 */
	private void cleanup() {
		context.getProgressListener().onWorkerProgress(() -> "Deleting workspace");
		workspace.cleanup();
	}
}
