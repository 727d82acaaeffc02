package com.torronix.maven.cache.extension.hashing;

import com.torronix.annotations.MarkerAnnotation;

/**
 * Empty marker interface.
 */
@MarkerAnnotation
interface HashingMarker {
}
