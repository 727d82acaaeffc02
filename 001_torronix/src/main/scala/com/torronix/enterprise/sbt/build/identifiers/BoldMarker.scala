/*
 * Style name recorded on spans for text rendered in bold.
 */
package com.torronix.enterprise.sbt
package build
package identifiers

object BoldMarker {
  val name = "bold"
}
