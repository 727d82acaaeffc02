/*
 * Empty interface that exists only to carry the NonNullApi annotation.
 */
package com.torronix.maven.buildcache.local;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface LocalCachePackageInfo {}
