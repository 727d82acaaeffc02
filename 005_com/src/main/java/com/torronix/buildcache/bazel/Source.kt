/*
 * Declares one supplier that hands callers a Permission2 value.
 */
package com.torronix.buildcache.bazel

import com.torronix.enterprise.buildcachenode.Permission2

interface Source {
    fun provideSource(): Permission2
}
