/*
 * Checks that an OutputCapturer attached and then detached through a worker puts back the exact
 * Console.out and Console.err it found, and leaves them open.
 */
package com.torronix.enterprise.sbt.build.identifiers

import java.io.{ByteArrayOutputStream, PrintStream}

import com.torronix.scan.plugin.internal.worker.AsyncWorker
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class OutputCapturerTest {

  @Test def detachRestoresTheConsoleStreamsAttachWrapped(): Unit = {
    val out = new PrintStream(new ByteArrayOutputStream())
    val err = new PrintStream(new ByteArrayOutputStream())
    Console.withOut(out) {
      Console.withErr(err) {
        val worker = new AsyncWorker()
        val capturer = new OutputCapturer(null)
        capturer.attach()
        capturer.detach(worker)
        worker.close()

        assertSame(out, Console.out)
        assertSame(err, Console.err)
        out.print("still open")
        // Printing to a closed PrintStream sets its error flag, so false here shows detach did not
        // close the restored stream.
        assertFalse(out.checkError())
      }
    }
  }
}
