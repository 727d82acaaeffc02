package sbt.internal.util

import com.torronix.common.io.AppenderWriter
import com.torronix.output.text.TextSink
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class FanOutLoggerTest {

  @Test def everyMessageReachesEachLoggerThroughItsAppender(): Unit = {
    val first, second = new StringBuilder
    def appenderLogger(out: StringBuilder) =
      a.a.a(ConsoleAppender(new AppenderWriter(new TextSink { def text(text: String): Unit = out.append(text) })))

    val logger = new b(Seq(appenderLogger(first), appenderLogger(second)))
    logger.warn("disk almost full")
    logger.info("done")

    for (out <- Seq(first, second)) {
      assertTrue(out.toString.contains("disk almost full"), out.toString)
      assertTrue(out.toString.contains("done"), out.toString)
    }
  }
}
