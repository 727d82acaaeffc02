/*
 * Carries the NonNullApi annotation on an empty package-private interface.
 */
package com.torronix.scan.agent.common.http.response;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface NonNullMarker {}
