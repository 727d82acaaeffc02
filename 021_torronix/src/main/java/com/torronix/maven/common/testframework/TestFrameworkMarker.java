package com.torronix.maven.common.testframework;

import com.torronix.annotation.MarkerAnnotation;

/**
 * Marker type with no members.
 */
@MarkerAnnotation
interface TestFrameworkMarker {

}
