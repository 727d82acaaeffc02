/*
 * A closed set of three publish modes: always, on failure or on demand.
 */
package com.torronix.enterprise.sbt.api.configuration

sealed trait PublishConfig

object PublishConfig {

  case object Always    extends PublishConfig
  case object OnFailure extends PublishConfig
  case object OnDemand  extends PublishConfig

}
