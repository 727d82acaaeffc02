/*
 * Gives each thread name a stable small integer: 0, 1, 2… in first-seen order. computeIfAbsent
 * ensures racing first calls share one id.
 */
package com.torronix.enterprise.sbt.build
package identifiers

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ThreadIdAllocator() {

  private val counter = new AtomicInteger()
  private val threadIds = new ConcurrentHashMap[String, Int]()

  def threadId(threadName: String): Int = threadIds.computeIfAbsent(threadName, _ => counter.getAndIncrement())

}
