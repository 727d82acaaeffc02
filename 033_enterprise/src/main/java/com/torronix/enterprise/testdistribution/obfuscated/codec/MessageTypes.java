/*
 * Builds the two wire codecs used for test-distribution messages. Both start from typeBuilder,
 * which pre-registers the value types they share (filters, plan outcomes, test ids, throwable
 * descriptions and StackTraceElement), and each then adds its own message types before build3
 * finishes it. testMessageType covers the commands that select or discover tests, while
 * messageType covers execution traffic: the execute command, start and completion events, output,
 * failure and the all-done signal. Both fields are static finals, so they are built once when the
 * class loads.
 */
package com.torronix.enterprise.testdistribution.obfuscated.codec;

import com.torronix.enterprise.testdistribution.obfuscated.model.AllTestsCompleted;
import com.torronix.enterprise.testdistribution.obfuscated.model.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.FailureMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.Message;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SelectTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.messages.TestFilters;
import com.torronix.enterprise.testdistribution.obfuscated.messages.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestInfo;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.messages.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestResult2;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestRetryConfig;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;
import com.torronix.enterprise.testdistribution.obfuscated.model.ThrowableDescription;
import com.torronix.enterprise.testdistribution.obfuscated.transport.MessageCodec;

import java.time.Instant;

public class MessageTypes {
  /**
   * Codec for TestMessage: adds only the select and discover command types to the shared set.
   */
  public static final MessageCodec<TestMessage> testMessageType =
    typeBuilder(TestMessage.class)
      .register(SelectTestsCommand.TYPE)
      .register(DiscoverTestsCommand.TYPE)
      .build3();

  /**
   * Codec for Message: each register call groups a message type with the related value types and
   * enums listed beside it, such as TestStarted with Instant, TestInfo and TestInfo.TestType.
   */
  public static final MessageCodec<Message> messageType =
    typeBuilder(Message.class)
      .register(ExecuteTestsCommand.TYPE, TestRetryConfig.TYPE)
      .register(TestStarted.TYPE, Instant.class, TestInfo.TYPE, TestInfo.TestType.class)
      .register(TestCompletedMessage.TYPE, TestResult2.TYPE, TestResult2.Status.class)
      .register(TestOutput.TYPE, OutputEvent.OutputDestination.class)
      .register(FailureMessage.TYPE)
      .register(AllTestsCompleted.TYPE)
      .build3();

  // Builder with the value types shared by both codecs already registered
  private static <T> MessageCodec.SerializerBuilder<T> typeBuilder(final Class<T> messageClass) {
    // A fresh builder per call, so the two codecs do not share registrations beyond this common
    // list.
    return MessageCodec.builder(messageClass)
      .register(TestFilters.TYPE,
        TestPlan.VALID_TYPE,
        TestPlan.FAILED_TYPE,
        TestId.TYPE,
        ThrowableDescription.TYPE,
        ThrowableDescription.Attribute2.TYPE,
        StackTraceElement.class);
  }
}
