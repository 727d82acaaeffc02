/*
 * Empty marker interface, tagged only with the MarkerAnnotation annotation.
 */
package com.torronix.maven.common.testframework;

import com.torronix.annotations.MarkerAnnotation;

@MarkerAnnotation
interface TestFrameworkMarker {

}
