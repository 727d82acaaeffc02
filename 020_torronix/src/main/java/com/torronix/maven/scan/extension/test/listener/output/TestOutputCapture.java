/*
 * Redirects System.out and System.err during a test run. Each chunk of text still reaches the
 * original stream and, when a test is current for the writing thread, is also sent as a
 * TestOutputEvent for that test. start installs two RedirectingPrintStreams and stop restores the
 * originals; setCurrentTest and clearCurrentTest mark which test the calling thread's output
 * belongs to. The lock shared with the listener keeps output events ordered with test start and
 * finish events.
 */
package com.torronix.maven.scan.extension.test.listener.output;

import com.torronix.output.capture.RedirectingPrintStream;
import com.torronix.maven.scan.extension.test.event.NoTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.listener.processor.TestResultProcessor;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.time.clock.Clock;

import java.io.PrintStream;

public final class TestOutputCapture {

  private final Object lock;
  private final TestResultProcessor testResultProcessor;
  private final Clock clock;

  /**
   * Guards start and stop so that repeated calls neither wrap the streams twice nor restore them
   * twice.
   */
  private boolean capturing;

  // inherited by child threads, so their output is attributed to the current test as well
  private final InheritableThreadLocal<TestDescriptor> currentTest = new InheritableThreadLocal<>();

  @Nullable private PrintStream originalOut;
  @Nullable private PrintStream originalErr;

  public TestOutputCapture(Object lock, Clock clock, TestResultProcessor testResultProcessor) {
    this.lock = lock;
    this.clock = clock;
    this.testResultProcessor = testResultProcessor;
  }

  public void start() {
    // With either system property set, output is not captured; a single NoTestOutputEvent is sent
    // instead.
    if (Boolean.getBoolean("develocity.listener.surefire.noForkingMode")
        || Boolean.getBoolean("develocity.listener.noTestOutputCapturing")) {
      testResultProcessor.onEvent(NoTestOutputEvent.INSTANCE);
    } else if (!capturing) {
      originalOut = System.out;
      originalErr = System.err;
      RedirectingPrintStream outStream = new RedirectingPrintStream(
          text -> forwardOutput(text, false, originalOut, System.out));
      System.setOut(outStream);
      RedirectingPrintStream errStream = new RedirectingPrintStream(
          text -> forwardOutput(text, true, originalErr, System.err));
      System.setErr(errStream);
      capturing = true;
    }
  }

  public void setCurrentTest(TestDescriptor testDescriptor) {
    currentTest.set(testDescriptor);
  }

  public void clearCurrentTest() {
    currentTest.remove();
  }

  public void stop() {
    if (capturing) {
      PrintStream out = System.out;
      PrintStream err = System.err;

      System.setOut(originalOut);
      System.setErr(originalErr);

      // These are the redirecting streams installed by start, unless something replaced System.out
      // or System.err in between; closing one flushes the calling thread's buffered text.
      out.close();
      err.close();

      originalOut = null;
      originalErr = null;
      capturing = false;

      currentTest.remove();
    }
  }

  private void forwardOutput(String text, boolean onStdErr, @Nullable PrintStream originalStream, PrintStream stream) {
    // originalStream is null only after stop; text is then printed straight to the given stream
    // and no event is sent.
    if (originalStream == null) {
      stream.print(text);
    } else {
      // Holding lock while printing and emitting keeps the text and its event in the same order as
      // the listener's test events.
      synchronized (lock) {
        originalStream.print(text);
        TestDescriptor testDescriptor = currentTest.get();
        if (testDescriptor != null) {
          testResultProcessor.onEvent(new TestOutputEvent(clock.currentTime(),testDescriptor,text,onStdErr));
        }
      }
    }
  }

}
