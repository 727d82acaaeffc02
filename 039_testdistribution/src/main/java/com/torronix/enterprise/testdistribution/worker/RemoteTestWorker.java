/*
 * Agent-side worker that receives serialized commands and runs each test request in the
 * background. It starts in an idle state that ignores messages. `start` switches it to an active
 * state owning a thread pool and a forked-JVM test runner. Each execute command gets a fresh
 * temporary workspace and a `TestExecutionTask`, and the task's messages are serialized back to
 * the build. A counter of running tasks decides when "waiting" progress is reported again. `stop`
 * interrupts running tasks and waits for them.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.launcher.ForkedTestExecutor;
import com.torronix.enterprise.testdistribution.launcher.TestRunner;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.Message;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecuteTestsRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.MessageSerializer;

import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteTestWorker implements Worker {
	private static final Logger LOGGER = LoggerFactory.getLogger(RemoteTestWorker.class);

	/**
	 * Before `start`, `handle` and `stop` use `IDLE` and do nothing.
	 */
	private WorkerState state = WorkerState.IDLE;

	@Override
	public void start(WorkerContext context) {
		// A later `start` call would replace the state without stopping the previous one.
		state = new ActiveWorkerState(context);
	}

	@Override
	public void handle(byte[] bytes) throws Exception {
		state.handle(bytes);
	}

	@Override
	public void stop() {
		state.stop();
	}

	private interface WorkerState {
		WorkerState IDLE = new WorkerState() {
			@Override
			public void handle(byte[] bytes) {}

			@Override
			public void stop() {}
		};

		void handle(byte[] bytes) throws IOException;

		void stop();
	}

	private static class ActiveWorkerState implements WorkerState {
		/**
		 * Counts tasks that are scheduled but not yet complete; it is only read to decide when to
		 * report idle.
		 */
		private final AtomicInteger activeTasks = new AtomicInteger();

		private final WorkerContext context;
		private final ExecutorService executor;
		private final TestRunner testRunner;

		ActiveWorkerState(WorkerContext context) {
			this.context = context;
			// The same cached pool runs test tasks and is handed to the process launcher, so
			// threads grow with demand.
			this.executor = Executors.newCachedThreadPool();
			this.testRunner = new ForkedTestExecutor(executor);

			reportIdle();
		}

		@Override
		public void handle(byte[] bytes) throws IOException {
			// Messages other than `ExecuteTestsRemotelyCommand` are logged and otherwise ignored.
			Message message = MessageSerializer.INSTANCE.deserialize(bytes);
			LOGGER.debug("Received message {}", message);

			if (message instanceof ExecuteTestsRemotelyCommand) {
				executeTests((ExecuteTestsRemotelyCommand) message);
			}
		}

		private void executeTests(ExecuteTestsRemotelyCommand executeTestsRemotelyCommand) throws IOException {
			// The temporary directory is created on the calling thread; if that throws, the
			// `IOException` leaves `handle` and no task is scheduled or counted.
			WorkspaceManager workspace = new WorkspaceManager(Files.createTempDirectory("test-distribution"), executeTestsRemotelyCommand.getWorkspaceOptions());
			// Incrementing before scheduling keeps the counter from reaching zero before this task
			// is counted.
			activeTasks.incrementAndGet();
			CompletableFuture.runAsync(new TestExecutionTask(executeTestsRemotelyCommand, workspace, testRunner, context, this::sendMessage), executor)
				.whenComplete((r, t) -> {
					// `whenComplete` runs whether the task returned or threw. With two tasks, the
					// first completion goes from 2 to 1 without reporting, and the second goes
					// from 1 to 0 and reports idle.
					if (activeTasks.decrementAndGet() == 0) {
						reportIdle();
					}
				});
		}

		private void reportIdle() {
			context.getProgressListener().onWorkerProgress(() -> "Waiting for test execution requests");
		}

		private void sendMessage(Message message) {
			LOGGER.debug("Sending message {}", message);
			context.getBuildCommunicator().sendMessage(MessageSerializer.INSTANCE.serialize(message));
		}

		@Override
		public void stop() {
			// `shutdownNow` interrupts running tasks; a task that sees `InterruptedException` logs
			// an abort and still deletes its workspace.
			executor.shutdownNow();
			try {
				boolean terminated = executor.awaitTermination(1, TimeUnit.MINUTES);
				if (!terminated) {
					LOGGER.error("Test execution was not properly terminated");
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see the interruption.
				Thread.currentThread().interrupt();
			}
		}
	}
}
