package com.torronix.enterprise.sbt.build

/**
 * How sbt runs this build: in its shell or as one batch of commands, as a ~ watch, offline, for
 * a thin client or with its server started.
 */
final case class BuildModes(interactive: Boolean, batch: Boolean, continuous: Boolean, offline: Boolean, client: Boolean, server: Boolean)
