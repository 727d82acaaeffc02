/*
 * Runs one test command in a separately launched JVM and returns the result that JVM sends back.
 * `execute` first checks for interruption and puts the command's partition number into the JVM
 * arguments. It then launches the process, writes the command to the process socket and hands the
 * socket's input to `ResultReader`, which relays events until a result arrives. Every stdout or
 * stderr line from the child is both sent to the listener as an output event and kept in a
 * per-stream buffer. If launching or communicating fails, those buffers are appended to the error
 * message.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaProcessLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestOutput;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.stream.MessageStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

public class ForkedTestExecutor implements TestRunner {
	private final JavaProcessLauncher processLauncher;

	public ForkedTestExecutor(ExecutorService executorService) {
		this.processLauncher = new JavaProcessLauncher(executorService);
	}

	@Override
	public TestExecutionResult execute(ExecuteTestsCommand executeTestsCommand, ForkOptions forkOptions, TestExecutionListener testExecutionListener) throws TestExecutionFailure, InterruptedException {
		// `Thread.interrupted` clears the interrupt flag and throws before any process exists, so
		// a cancelled task never forks a JVM.
		if (Thread.interrupted()) {
			throw new InterruptedException();
		}
		// The buffers are created before launch because both the output callback and the failure
		// message in the catch clause read from the same map.
		Map<TestOutput.Destination, OutputBuffer> buffers = createOutputBuffers();
		// The substitution must happen before `launch`, which only sees the reassigned
		// `forkOptions`; placeholders found in the JVM args are replaced by the command's
		// partition number.
		forkOptions = forkOptions.withJvmArgs(PartitionNumberSubstitution.substitute(forkOptions.getJvmArgs(), forkOptions.getPartitionNumberPlaceholders(), executeTestsCommand.getPartitionNumber()));
		try (JavaProcessLauncher.RunningProcess process = processLauncher.launch(
			forkOptions,
			"com.torronix.enterprise.testdistribution.launcher.forked.ExecutorMain",
			(destination, line) -> recordLine(buffers.get(destination), destination, line, testExecutionListener)
		)) {
			// The request is written completely before reading starts; `readResult` then blocks
			// until a result or failure message arrives.
			return process.communicate(socket -> {
				sendRequest(executeTestsCommand, socket.getOutputStream());
				return readResult(testExecutionListener, socket.getInputStream());
			});
		} catch (TestExecutionFailure e) {
			throw e;
		} catch (IOException | RuntimeException e) {
			throw new RuntimeException("Failed to execute tests" + describeBuffers(buffers), e);
		}
	}

	/**
	 * Each stream gets its own buffer, both created with the argument 250.
	 */
	private static Map<TestOutput.Destination, OutputBuffer> createOutputBuffers() {
		Map<TestOutput.Destination, OutputBuffer> buffers = new EnumMap<>(TestOutput.Destination.class);
		buffers.put(TestOutput.Destination.STD_OUT, new OutputBuffer(250));
		buffers.put(TestOutput.Destination.STD_ERR, new OutputBuffer(250));
		return buffers;
	}

	private static void recordLine(OutputBuffer buffer, TestOutput.Destination destination, String line, TestExecutionListener testExecutionListener) {
		buffer.add(line);
		TestOutputEvent event = TestOutputEvent.create(Instant.now(), null, destination, line);
		testExecutionListener.onOutput(event);
	}

	private static void sendRequest(ExecuteTestsCommand request, OutputStream out) {
		MessageStreams.DEFAULT.writer(out)
			.write(request);
	}

	private static TestExecutionResult readResult(TestExecutionListener testExecutionListener, InputStream in) {
		return new ResultReader(testExecutionListener)
			.read(MessageStreams.DEFAULT.reader(in));
	}

	private static String describeBuffers(Map<TestOutput.Destination, OutputBuffer> buffers) {
		return describeBuffer("Standard output", buffers.get(TestOutput.Destination.STD_OUT))
			+ describeBuffer("Standard error", buffers.get(TestOutput.Destination.STD_ERR));
	}

	/**
	 * Returns an empty string when nothing was captured. When fewer lines are kept than were seen,
	 * the header notes it: for example, 250 kept of 300 gives " (last 250 of 300 lines)".
	 */
	private static String describeBuffer(String outputType, OutputBuffer buffer) {
		if (buffer.isEmpty()) {
			return "";
		}
		int bufferedCount = buffer.getLines().size();
		int totalCount = buffer.getTotalLineCount();
		String restriction = bufferedCount < totalCount
			? String.format(" (last %d of %d lines)", bufferedCount, totalCount)
			: "";
		// Each line is preceded by four spaces and no newline is inserted between lines: for
		// example, ["a","b"] becomes "    a    b".
		String lines = buffer
			.getLines().stream()
			.collect(Collectors.joining("    ", "    ", ""));
		return String.format("%n%s from JVM%s:%n%s", outputType, restriction, lines);
	}
}
