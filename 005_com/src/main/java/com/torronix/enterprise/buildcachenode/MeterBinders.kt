/*
 * Adds each given meter binder type to Guice's set of MeterBinder bindings, so they can all be
 * injected together as one set.
 */
package com.torronix.enterprise.buildcachenode

import com.google.inject.Binder
import com.google.inject.multibindings.Multibinder
import io.micrometer.core.instrument.binder.MeterBinder

interface MeterBinders {
    companion object {
        @JvmStatic
        fun bindMeterBinders(binder: Binder, vararg meterBinderTypes: Class<out MeterBinder>) {
            meterBinderTypes.forEach {
                Multibinder.newSetBinder(binder, MeterBinder::class.java).addBinding().to(it)
            }
        }
    }
}
