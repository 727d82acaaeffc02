/*
 * Empty interface whose only content is the NonNullApi annotation.
 */
package com.torronix.maven.test.hooks;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface TestHookNonNullDefaults {
}
