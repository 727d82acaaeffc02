/*
 * Copies console output to the build's message bus while still printing it normally. attach()
 * swaps System.out/err and Console.out/err for tee streams that write to both the original stream
 * and the bus sink. detach() restores them. Both calls must come from the thread that built the
 * capturer. Each attach needs one detach before the next attach.
 */
package com.torronix.enterprise.sbt.build
package identifiers

import java.io.PrintStream
import com.torronix.enterprise.sbt.build.{BuildContext, MessageBusTextSink, PrintStreamTextSink}
import com.torronix.shared.text.{TextSinkPrintStream, TextSinks}
import com.torronix.scan.plugin.internal.worker.Worker

class OutputCapturer(ctx: BuildContext) {
  /**
   * Captured at construction, so the instance must be created on the thread that will later call
   * attach() and detach().
   */
  private val mainThreadName: String = CurrentThread.currentThreadName
  private val sink = new MessageBusTextSink(ctx)
  private var attached: Boolean = false
  private var originalOut: PrintStream = _
  private var originalErr: PrintStream = _
  private var consoleOut: PrintStream = _
  private var consoleErr: PrintStream = _

  def attach(): Unit = {
    checkThread("attach()")
    require(!attached, "output capturer is already attached")
    originalOut = System.out
    System.setOut(wrapStream(originalOut))
    originalErr = System.err
    System.setErr(wrapStream(originalErr))
    consoleOut = Console.out
    Console.setOut(wrapStream(consoleOut))
    consoleErr = Console.err
    Console.setErr(wrapStream(consoleErr))
    attached = true
  }

  def detach(worker: Worker): Unit = {
    checkThread("detach()")
    require(attached, "output capturer was not attached")
    // Console's streams are per thread, so they are restored here, on the thread attach() wrapped.
    val out1 = Console.out
    val err1 = Console.err
    Console.setOut(consoleOut)
    Console.setErr(consoleErr)
    // The System restore and closing the wrappers run later on the worker. Until that task runs,
    // attached stays true, and a new attach() would fail its require.
    worker.submit { () =>
      // System
      val out = System.out
      val err = System.err
      System.setOut(originalOut)
      System.setErr(originalErr)
      // Closes the wrappers that attach() installed, not the original streams, which were just put
      // back.
      out.close()
      err.close()
      originalOut = null
      originalErr = null

      // Console
      out1.close()
      err1.close()
      consoleOut = null
      consoleErr = null

      attached = false
    }
  }

  private def checkThread(method: String): Unit = {
    require(
      CurrentThread.currentThreadName == mainThreadName,
      s"$method must be called from thread '$mainThreadName' but was called from thread '${CurrentThread.currentThreadName}'"
    )
  }

  private def wrapStream(ps: PrintStream): TextSinkPrintStream = {
    new TextSinkPrintStream(TextSinks.tee(new PrintStreamTextSink(ps), sink))
  }
}
