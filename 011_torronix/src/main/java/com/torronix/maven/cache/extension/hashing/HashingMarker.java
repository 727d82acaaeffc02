package com.torronix.maven.cache.extension.hashing;

import com.torronix.annotations.Annotation;

/**
 * Empty marker interface.
 */
@Annotation
interface HashingMarker {
}
