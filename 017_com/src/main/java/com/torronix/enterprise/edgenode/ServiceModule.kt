/*
 * Guice module that supplies the shared RatpackScope object as the one injectable CoroutineScope.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.Provides
import com.google.inject.Singleton
import kotlinx.coroutines.CoroutineScope

class ServiceModule : BaseModule() {

    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope = RatpackScope
}
