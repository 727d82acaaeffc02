/*
 * Hooks into sbt's ExecuteProgress callbacks and republishes each task-engine step as a
 * BuildScanEvent on the plugin context's message bus. Every hook does nothing while
 * GradleEnterprisePlugin.ctx is null. The running flag pairs initial with stop, so a start event
 * goes out once per run and a stop event only after a start. The sequence counter numbers each
 * run, and the stop event carries the same number as its start. afterReady dispatches nothing.
 */
package com.torronix.enterprise.sbt.build.events

import java.util.concurrent.atomic.{ AtomicBoolean, AtomicLong }

import com.torronix.enterprise.sbt.GradleEnterprisePlugin
import com.torronix.enterprise.sbt.build.SbtBuildContext
import sbt.internal.util.RMap
import sbt.{ ExecuteProgress, Result, Task }

class BuildScanTaskReporter extends ExecuteProgress[Task] {

  /**
   * Incremented once per engine start, so the first run is numbered 1.
   */
  private val sequence = new AtomicLong(0)
  private val running = new AtomicBoolean(false)

  private def pluginContext: SbtBuildContext = GradleEnterprisePlugin.ctx
  /**
   * The context is read on every callback, so forwarding starts or stops as soon as the plugin
   * context is set or cleared.
   */
  private def isActive: Boolean = pluginContext != null

  private def getSequence: AtomicLong = sequence
  private def getRunning: AtomicBoolean = running

  override def initial(): Unit = {
    if (isActive) {
      if (!getRunning.get) {
        getRunning.set(true)
        pluginContext.getMessageBus.dispatch(TaskEngineStart(getSequence.incrementAndGet))
      }
    }
  }

  override def afterRegistered(task: Task[_], allDeps: Iterable[Task[_]], pendingDeps: Iterable[Task[_]]): Unit = {
    if (isActive) {
      pluginContext.getMessageBus.dispatch(TaskRegistered(task, pendingDeps))
    }
  }

  override def afterReady(task: Task[_]): Unit = {
    if (isActive) {
      // NO OP
    }
  }

  override def beforeWork(task: Task[_]): Unit = {
    if (isActive) {
      pluginContext.getMessageBus.dispatch(TaskWorkStarting(task))
    }
  }

  override def afterWork[A](task: Task[A], result: Either[Task[A], Result[A]]): Unit = {
    if (isActive) {
      // A Left result means the task produced another task to run; that task is passed as Some,
      // and a finished Result becomes None.
      pluginContext.getMessageBus.dispatch(TaskWorkFinished(task, result.left.toOption))
    }
  }

  override def afterCompleted[A](task: Task[A], result: Result[A]): Unit = {
    if (isActive) {
      pluginContext.getMessageBus.dispatch(TaskComplete(task, result))
    }
  }

  override def afterAllCompleted(results: RMap[Task, Result]): Unit = {
    if (isActive) {
      pluginContext.getMessageBus.dispatch(AllTasksCompleted(results))
    }
  }

  override def stop(): Unit = {
    if (isActive) {
      if (getRunning.get) {
        // get, not incrementAndGet, so this stop event reuses the number of the matching start.
        pluginContext.getMessageBus.dispatch(TaskEngineStop(getSequence.get))
        getRunning.set(false)
      }
    }
  }

}
