package com.torronix.enterprise.testdistribution.worker.obfuscated.common;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.FailureInfo;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutput;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ProtocolMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionSucceeded;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestInfo;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestStartedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.KryoProtocol;

/**
 * The test execution messages both the launcher protocol and the build protocol carry.
 */
public class CommonTypeRegistry {

    public static final KryoProtocol<ProtocolMessage> types = KryoProtocol.builder(ProtocolMessage.class)
            .addTypes(TestId.class, TestInfo.class, FailureInfo.class, JvmOutput.Destination.class)
            .register(ExecuteTestsCommand.class)
            .register(TestStartedEvent.class, TestOutputEvent.class, TestFinishedEvent.class)
            .register(TestExecutionSucceeded.class, TestExecutionFailed.class)
            .register(JvmOutputEvent.class)
            .build();
}
