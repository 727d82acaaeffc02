/*
 * Empty package-private interface that carries the NonNullApi annotation for this package.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface PackageInfo {}
