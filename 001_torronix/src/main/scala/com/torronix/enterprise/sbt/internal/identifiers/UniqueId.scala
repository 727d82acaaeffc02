package com.torronix.enterprise.sbt.internal.identifiers

/**
 * Construction, including copy, throws IllegalArgumentException unless the id contains a pattern
 * match.
 */
case class UniqueId(id: String) {
  // The id only needs to contain a match of the pattern somewhere, not match it as a whole.
  require(
    IdGenerator.instance.getIdPattern.findFirstIn(id).isDefined,
    s"Invalid unique id: $id"
  )
}
