/*
 * Base for listeners that handle messages off the calling thread while remembering where and when
 * each one arrived. Subclasses implement only the two-argument handle, which gets the message plus
 * the arrival timestamp and thread.
 */
package com.torronix.enterprise.sbt
package build
package events

import com.torronix.scan.plugin.internal.timestamp.Timestamp
import com.torronix.enterprise.sbt.build.BuildContext
import com.torronix.scan.plugin.internal.k

object ThreadedHandler {
  case class Info(timestamp: Timestamp,
                  thread: Thread)
}

abstract class ThreadedHandler[T >: Null](ctx: BuildContext) extends Listener[T] {
  import ThreadedHandler._

  private[this] val executor: k.Worker = new k.DaemonWorker

  override final def accept(msg: T): Unit = {
    val thread = Thread.currentThread()
    // Time and thread are captured here, before submitting, so they record acceptance, not when
    // the executor gets to the work.
    val timestamp = ctx.getClock.now()
    getExecutor.submit(() => {
      handle(msg)
      handle(msg, Info(timestamp, thread))
    })
  }

  /**
   * Final no-op, so subclasses cannot put logic in the one-argument form.
   */
  override final def handle(msg: T): Unit = ()
  def handle(msg: T, info: Info): Unit

  /**
   * accept submits through this method, not the field, so an override redirects all submissions.
   */
  def getExecutor: k.Worker = executor
}
