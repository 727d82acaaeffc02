/*
 * Event carrying a newly registered task with only its still-pending dependencies.
 */
package com.torronix.enterprise.sbt.build.events

import sbt.Task

case class TaskRegistered(task: Task[_], pendingDeps: Iterable[Task[_]]) extends BuildScanEvent
