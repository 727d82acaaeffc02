package com.torronix.enterprise.sbt.build.identifiers

/**
 * Construction, including copy, throws IllegalArgumentException unless the id contains a pattern
 * match.
 */
case class UniqueId(id: String) {
  // The id only needs to contain a match of the pattern somewhere, not match it as a whole.
  require(
    IdGenerator.idPattern.findFirstIn(id).isDefined,
    s"Invalid unique id: $id"
  )
}
