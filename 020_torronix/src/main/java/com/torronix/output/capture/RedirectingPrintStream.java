/*
 * A PrintStream that sends everything written through it to a per-thread PrintStream over a
 * ForwardingOutputStream. Each thread's bytes are therefore buffered on their own and reach the
 * TextHandler as whole lines, not interleaved with other threads. The superclass is built on a
 * stream that discards its input. The overridden print, println, printf, format, append and write
 * methods delegate to the calling thread's stream, creating it on first use. flush and close act
 * only on the calling thread's stream and do nothing if that thread has not written yet.
 */
package com.torronix.output.capture;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Locale;

@SuppressFBWarnings(
    value = "SECFSM",
    justification = "The affected methods can't be changed, as they are coming from the PrintStream class and they need to be overridden"
)
public final class RedirectingPrintStream extends PrintStream {

  private final TextHandler handler;
  /**
   * One delegate per writing thread; it is a plain ThreadLocal, so a child thread gets its own
   * delegate when it first writes.
   */
  private final ThreadLocal<PrintStream> threadStream = new ThreadLocal<>();

  @SuppressFBWarnings("DM_DEFAULT_ENCODING")
  public RedirectingPrintStream(TextHandler handler) {
    // The overridden methods never write to the superclass stream; NullOutputStream only gives the
    // constructor a target.
    super(NullOutputStream.INSTANCE, true);
    this.handler = handler;
  }

  @SuppressFBWarnings("DM_DEFAULT_ENCODING")
  private PrintStream getOrCreateStream() {
    PrintStream printStream = threadStream.get();
    if (printStream == null) {
      ForwardingOutputStream out = new ForwardingOutputStream(handler);
      // The inner PrintStream encodes with the platform default charset, the same charset
      // ForwardingOutputStream uses to decode.
      printStream = new PrintStream(out);
      threadStream.set(printStream);
    }
    return printStream;
  }

  /**
   * Unlike getOrCreateStream, this returns null for a thread that has not written, so flush and
   * close never create a delegate.
   */
  private PrintStream currentStream() {
    return threadStream.get();
  }

  @Override
  public PrintStream append(CharSequence csq) {
    getOrCreateStream().append(csq);
    return this;
  }

  @Override
  public PrintStream append(char c) {
    getOrCreateStream().append(c);
    return this;
  }

  @Override
  public PrintStream append(CharSequence csq, int start, int end) {
    getOrCreateStream().append(csq, start, end);
    return this;
  }

  @Override
  public boolean checkError() {
    // Creates a delegate for the calling thread if it has none, and reports only that thread's
    // error state.
    return getOrCreateStream().checkError();
  }

  @Override
  public void close() {
    PrintStream currentStream = currentStream();
    if (currentStream != null) {
      // Clearing the slot before closing means a later write on this thread gets a fresh delegate
      // rather than the closed one; closing flushes this thread's buffered text to the handler.
      threadStream.set(null);
      currentStream.close();
    }
  }

  @Override
  public void flush() {
    PrintStream stream = currentStream();
    if (stream != null) {
      stream.flush();
    }
  }

  @Override
  public PrintStream format(String format, Object... args) {
    getOrCreateStream().format(format, args);
    return this;
  }

  @Override
  public PrintStream format(Locale l, String format, Object... args) {
    getOrCreateStream().format(l, format, args);
    return this;
  }

  @Override
  public void print(boolean value) {
    getOrCreateStream().print(value);
  }

  @Override
  public void print(char c) {
    getOrCreateStream().print(c);
  }

  @Override
  public void print(double d) {
    getOrCreateStream().print(d);
  }

  @Override
  public void print(float f) {
    getOrCreateStream().print(f);
  }

  @Override
  public void print(int i) {
    getOrCreateStream().print(i);
  }

  @Override
  public void print(long l) {
    getOrCreateStream().print(l);
  }

  @Override
  public void print(Object obj) {
    getOrCreateStream().print(obj);
  }

  @Override
  public void print(char[] s) {
    getOrCreateStream().print(s);
  }

  @Override
  public void print(String s) {
    getOrCreateStream().print(s);
  }

  @Override
  public PrintStream printf(String format, Object... args) {
    getOrCreateStream().printf(format, args);
    return this;
  }

  @Override
  public PrintStream printf(Locale l, String format, Object... args) {
    getOrCreateStream().printf(l, format, args);
    return this;
  }

  @Override
  public void println() {
    getOrCreateStream().println();
  }

  @Override
  public void println(boolean x) {
    getOrCreateStream().println(x);
  }

  @Override
  public void println(char x) {
    getOrCreateStream().println(x);
  }

  @Override
  public void println(char[] x) {
    getOrCreateStream().println(x);
  }

  @Override
  public void println(double x) {
    getOrCreateStream().println(x);
  }

  @Override
  public void println(float x) {
    getOrCreateStream().println(x);
  }

  @Override
  public void println(int x) {
    getOrCreateStream().println(x);
  }

  @Override
  public void println(long x) {
    getOrCreateStream().println(x);
  }

  @Override
  public void println(Object x) {
    getOrCreateStream().println(x);
  }

  @Override
  public void println(String x) {
    getOrCreateStream().println(x);
  }

  @Override
  public void write(int value) {
    getOrCreateStream().write(value);
  }

  @Override
  public void write(byte[] buf, int off, int len) {
    getOrCreateStream().write(buf, off, len);
  }

  @Override
  public void write(byte[] bytes) throws IOException {
    getOrCreateStream().write(bytes);
  }

  /**
   * Target for the superclass constructor; any byte that reaches it is dropped.
   */
  private static final class NullOutputStream extends OutputStream {

    private static final NullOutputStream INSTANCE = new NullOutputStream();

    @Override
    public void write(int value) {
      // do nothing
    }
  }
}
