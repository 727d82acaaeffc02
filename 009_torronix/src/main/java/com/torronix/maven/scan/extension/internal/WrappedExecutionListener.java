/*
 * Gives mojo executions that have no execution id a generated one and reports their start, success
 * and failure to the event spies as ExecutionEvents. beforeMojoExecution writes an id of the form
 * wrapped-execution-N into the MojoExecution by reflection, stores it in a thread-local and
 * dispatches MojoStarted. The after-callbacks dispatch MojoSucceeded or MojoFailed only when the
 * execution's id matches that thread-local, then clear it. Executions that already carried an id
 * produce no events here.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.scan.plugin.internal.reflection.Accessors;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.maven.eventspy.internal.EventSpyDispatcher;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.execution.MojoExecutionEvent;
import org.apache.maven.execution.MojoExecutionListener;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.component.annotations.Component;

/**
 * Execution listener that assigns an executionId to executions without one and dispatches their execution events.
 */
@Component(role = MojoExecutionListener.class)
public final class WrappedExecutionListener implements MojoExecutionListener {


    /**
     * Static, so numbering is shared by all instances: the first generated id is
     * wrapped-execution-0, the next wrapped-execution-1.
     */
    private static final AtomicInteger executionCounter = new AtomicInteger(0);
    /**
     * Holds the id generated on the current thread until the matching after-callback clears it.
     */
    private static final ThreadLocal<String> currentExecutionId = new ThreadLocal<>();

    public static final String EXECUTION_ID_PREFIX = "wrapped-execution-";

    private final EventSpyDispatcher dispatcher;

    @Inject
    public WrappedExecutionListener(EventSpyDispatcher eventSpyDispatcher) {
        this.dispatcher = eventSpyDispatcher;
    }

    @Override
    public void beforeMojoExecution(MojoExecutionEvent event) {
        MojoExecution mojoExecution = event.getExecution();
        if (mojoExecution.getExecutionId() == null) {
            String executionId = EXECUTION_ID_PREFIX + executionCounter.getAndIncrement();
            currentExecutionId.set(executionId);
            // The id is written into the executionId field before dispatch, so the spies and the
            // after-callbacks both see the generated id.
            Accessors.fieldReader(MojoExecution.class, "executionId", String.class).set(mojoExecution, executionId);
            dispatchEvent(ExecutionEvent.Type.MojoStarted, event);
        }
    }

    @Override
    public void afterMojoExecutionSuccess(MojoExecutionEvent event) {
        // For executions that had their own id, the stored value is null or different and equals
        // returns false, so nothing is dispatched.
        if (event.getExecution().getExecutionId().equals(currentExecutionId.get())) {
            dispatchEvent(ExecutionEvent.Type.MojoSucceeded, event);
            // Cleared after dispatch so a later execution on the same thread cannot match a stale
            // id.
            currentExecutionId.remove();
        }
    }

    @Override
    public void afterExecutionFailure(MojoExecutionEvent event) {
        if (event.getExecution().getExecutionId().equals(currentExecutionId.get())) {
            dispatchEvent(ExecutionEvent.Type.MojoFailed, event);
            currentExecutionId.remove();
        }
    }

    private void dispatchEvent(ExecutionEvent.Type type, MojoExecutionEvent event) {
        WrappedExecutionEvent internalExecutionEvent =
            new WrappedExecutionEvent(type, event.getSession(), event.getExecution(), event.getCause() == null ? null : new Exception(event.getCause()));
        dispatcher.onEvent(internalExecutionEvent);
    }

    private static final class WrappedExecutionEvent implements ExecutionEvent {

        private final Type type;
        private final MavenSession session;
        private final MojoExecution mojoExecution;
        private final Exception exception;

        WrappedExecutionEvent(Type type, MavenSession session, MojoExecution mojoExecution, Exception exception) {
            this.type = type;
            this.session = session;
            this.mojoExecution = mojoExecution;
            this.exception = exception;
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public MavenSession getSession() {
            return session;
        }

        @Override
        public MavenProject getProject() {
            // Read from the session at call time rather than captured when the event was built.
            return session.getCurrentProject();
        }

        @Override
        public MojoExecution getMojoExecution() {
            return mojoExecution;
        }

        @Override
        public Exception getException() {
            return exception;
        }

    }

}
