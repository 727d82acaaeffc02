/*
 * Immutable server settings whose fields all default to absent, with untrusted disallowed.
 */
package com.torronix.enterprise.sbt.api.configuration

import java.net.URL

case class Server(
  id: Option[String] = None,
  url: Option[URL] = None,
  allowUntrusted: Boolean = false,
  accessKey: Option[String] = None
)
