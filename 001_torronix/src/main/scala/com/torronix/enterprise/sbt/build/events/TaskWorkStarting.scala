/*
 * Scan event naming an sbt Task, of any result type, starting work.
 */
package com.torronix.enterprise.sbt.build.events

import sbt.Task

case class TaskWorkStarting(task: Task[_]) extends BuildScanEvent
