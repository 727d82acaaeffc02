package com.torronix.scan.plugin.internal.k

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the tasks on a daemon thread named "gradle-enterprise-worker-N", the prefix the event sink
 * callers check for. A task that throws does not stop the ones after it.
 */
class DaemonWorker extends Worker {
  private val executor = Executors.newSingleThreadExecutor((task: Runnable) => {
    val thread = new Thread(task, "gradle-enterprise-worker-" + WorkerThreads.count.getAndIncrement())
    thread.setDaemon(true)
    thread
  })

  override def submit(task: Runnable): Unit = executor.execute(task)
}

private object WorkerThreads {
  val count = new AtomicInteger()
}
