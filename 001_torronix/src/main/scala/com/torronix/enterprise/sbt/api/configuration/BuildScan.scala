/*
 * Immutable build-scan settings whose defaults publish always, upload in the background, leave
 * terms of service unset, and start with no tags, links or custom values.
 */
package com.torronix.enterprise.sbt.api.configuration

import java.net.URL

case class BuildScan(
  publishConfig: PublishConfig = PublishConfig.Always,
  backgroundUpload: Boolean = true,
  termsOfService: Option[(URL, Boolean)] = None,
  tags: Set[String] = Set.empty,
  links: Map[String,URL] = Map.empty,
  values: Map[String,String] = Map.empty,
  obfuscation: Obfuscation = Obfuscation()
)
