/*
 * Scan event marking a task engine start, tagged with a Long id.
 */
package com.torronix.enterprise.sbt.build.events

case class TaskEngineStart(id: Long) extends BuildScanEvent
