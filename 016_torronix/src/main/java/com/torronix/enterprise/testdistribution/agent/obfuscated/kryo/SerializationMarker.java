/*
 * A memberless annotation; with no Retention declared, it is not visible to runtime reflection.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.kryo;

public @interface SerializationMarker {
}
