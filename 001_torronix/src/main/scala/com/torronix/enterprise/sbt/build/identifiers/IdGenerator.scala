/*
 * Makes random 128-bit identifiers as short lowercase text. The 16 UUID bytes encode in unpadded
 * base32 to 26 characters (128 bits / 5 bits per character, rounded up). Those characters come
 * from a–z and 2–7, which is exactly what idPattern accepts.
 */
package com.torronix.enterprise.sbt.build
package identifiers

import com.torronix.enterprise.sbt.internal.dep.com.google.common.io.BaseEncoding

import scala.util.matching.Regex

object IdGenerator extends Serializable {
  val idPattern: Regex = """^[a-z2-7]{26}$""".r
  val encoding: BaseEncoding = BaseEncoding.base32().lowerCase().omitPadding()

  def newId: UniqueId = {
    val uuid = java.util.UUID.randomUUID
    val mostSignificantBits = uuid.getMostSignificantBits
    val leastSignificantBits = uuid.getLeastSignificantBits
    val bytes = new Array[Byte](16)
    // Packs the most significant half first, so the byte order matches the UUID's usual big-endian
    // layout.
    java.nio.ByteBuffer.wrap(bytes).putLong(mostSignificantBits).putLong(leastSignificantBits)
    new UniqueId(encoding.encode(bytes))
  }
}
