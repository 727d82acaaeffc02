/*
 * Build scan event carrying a finished sbt task and an optional next task.
 */
package com.torronix.enterprise.sbt
package build
package events

import sbt.Task

case class TaskWorkFinished(task: Task[_],
                            nextTask: Option[Task[_]]) extends BuildScanEvent
