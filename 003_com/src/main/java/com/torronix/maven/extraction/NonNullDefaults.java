package com.torronix.maven.extraction;

import com.torronix.nullability.NonNullApi;

/**
 * By default, treat all types as not-null.
 */
@NonNullApi
interface NonNullDefaults {
}
