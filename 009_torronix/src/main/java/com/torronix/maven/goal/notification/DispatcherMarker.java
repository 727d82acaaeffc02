/*
 * Empty interface whose only content is the NonNullApi annotation.
 */
package com.torronix.maven.goal.notification;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface DispatcherMarker {
}
