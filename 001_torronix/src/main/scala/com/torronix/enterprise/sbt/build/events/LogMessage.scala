/*
 * Scan event wrapping one piece of log text as a String.
 */
package com.torronix.enterprise.sbt.build.events

case class LogMessage(text: String) extends BuildScanEvent
