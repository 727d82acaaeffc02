/*
 * Event carrying a finished task and its final Result, sent from afterCompleted.
 */
package com.torronix.enterprise.sbt.build.events

import sbt.{ Result, Task }

case class TaskComplete[A](task: Task[A], result: Result[A]) extends BuildScanEvent
