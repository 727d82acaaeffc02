/*
 * Scan event marking a task engine stop, tagged with a Long id.
 */
package com.torronix.enterprise.sbt.build.events

case class TaskEngineStop(id: Long) extends BuildScanEvent
