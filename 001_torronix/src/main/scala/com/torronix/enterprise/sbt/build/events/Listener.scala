/*
 * Listener contract: EventBus calls accept, which forwards to handle, so implementations supply
 * only handle.
 */
package com.torronix.enterprise.sbt.build.events

trait Listener[T] {

  def accept(msg: T) = handle(msg)

  def handle(msg: T): Unit

}
