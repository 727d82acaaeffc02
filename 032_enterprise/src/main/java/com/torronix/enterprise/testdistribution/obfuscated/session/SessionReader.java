/*
 * Reads launcher messages for one test execution, forwarding started, finished and output events
 * to a listener until a failure or completion message ends the run.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.obfuscated.model.AllTestsCompleted;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionFailedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.LauncherMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.Protocol;

class SessionReader {

    private final TestEventListener listener;

    SessionReader(TestEventListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks on each read and returns on the first terminal message; ExecutionFailedMessage
     * becomes a Failed result carrying its failure, AllTestsCompleted becomes a Completed result
     * wrapping the message itself.
     */
    SessionResult readResult(Protocol.Reader<? extends LauncherMessage> reader) {
        while (true) {
            LauncherMessage message = reader.read();
            if (message instanceof TestStartedEvent) {
                listener.onMessage((TestStartedEvent) message);
            } else if (message instanceof TestFinishedEvent) {
                listener.onMessage((TestFinishedEvent) message);
            } else if (message instanceof TestOutputEvent) {
                listener.onMessage((TestOutputEvent) message);
            } else if (message instanceof ExecutionFailedMessage) {
                return SessionResult.ofFailed(((ExecutionFailedMessage) message).getFailure());
            } else if (message instanceof AllTestsCompleted) {
                return SessionResult.ofCompleted(((AllTestsCompleted) message));
            } else {
                // Any other message type ends the read with an exception, which executeTests wraps
                // before closing the session.
                throw new IllegalArgumentException("Unknown message " + message);
            }
        }
    }

}
