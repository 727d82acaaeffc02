/*
 * When the Ratpack service stops, closes and then clears every registry held by
 * PrometheusRegistries, in MeterScope order.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import com.google.inject.Singleton
import ratpack.service.Service
import ratpack.service.StopEvent

@Singleton
class MetricsLifecycleService @Inject constructor(private val registries: PrometheusRegistries) : Service {
    override fun onStop(event: StopEvent?) {
        registries.allRegistries().forEach { it.close().also { _ -> it.clear() } }
    }
}
