/*
 * Makes Guice supply the single RatpackCoroutineScope object wherever a CoroutineScope is
 * injected.
 */
package com.torronix.enterprise.buildcachenode

import com.google.inject.Provides
import com.google.inject.Singleton
import kotlinx.coroutines.CoroutineScope

class CoroutineScopeModule : BaseModule() {
    @Singleton
    @Provides
    fun provideCoroutineScope(): CoroutineScope = RatpackCoroutineScope
}
