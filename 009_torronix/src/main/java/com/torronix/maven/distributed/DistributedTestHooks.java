/*
 * Declares an empty package-private interface under the non-null API annotation.
 */
package com.torronix.maven.distributed;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface DistributedTestHooks {

}
