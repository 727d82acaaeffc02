/*
 * Scan event carrying sbt's map from each finished task to its Result.
 */
package com.torronix.enterprise.sbt.build.events

import sbt.internal.util.RMap
import sbt.{Result, Task}

case class AllTasksCompleted(results: RMap[Task, Result]) extends BuildScanEvent
