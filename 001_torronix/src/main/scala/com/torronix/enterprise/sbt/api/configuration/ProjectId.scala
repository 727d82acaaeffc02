/*
 * Models a project as anonymous or named; the apply factory only ever yields named projects, and
 * only after validating the identifier.
 */
package com.torronix.enterprise.sbt.api.configuration

import java.util.regex.Pattern

trait ProjectId

object ProjectId {

  case object Anonymous extends ProjectId
  case class NamedProject(identifier: String) extends ProjectId

  /**
   * The checks run in order, so a null or empty identifier fails first; a 256-character identifier
   * passes, while 257 throws.
   */
  def apply(identifier: String): ProjectId = {
    if (identifier == null || identifier.isEmpty) {
      throw new IllegalArgumentException("Project ID cannot be empty.")
    }
    if (HasWhitespace.test(identifier)) {
      throw new IllegalArgumentException("Project ID cannot contain whitespace.")
    }
    if (identifier.length > MaxLength) {
      throw new IllegalArgumentException(s"Project ID cannot be longer than $MaxLength characters.")
    }
    NamedProject(identifier)
  }

  private def MaxLength = 256

  /**
   * Uses find rather than a full match, so one whitespace character anywhere is enough to match.
   */
  private val HasWhitespace = Pattern.compile("\\s").asPredicate()

}
