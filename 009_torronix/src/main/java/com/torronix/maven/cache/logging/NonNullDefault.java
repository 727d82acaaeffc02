/*
 * Declares an empty interface that only carries the NonNullApi annotation.
 */
package com.torronix.maven.cache.logging;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface NonNullDefault {

}
