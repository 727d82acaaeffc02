/**
 * Immutables value types here take all attributes as constructor parameters.
 */
@Value.Style(allParameters = true)
package com.torronix.enterprise.testacceleration.client.connection;

import org.immutables.value.Value;
