/*
 * Empty interface carrying @MarkerAnnotation; it declares no members or behavior.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.annotations.MarkerAnnotation;

@MarkerAnnotation
interface GoalMarker {
}
