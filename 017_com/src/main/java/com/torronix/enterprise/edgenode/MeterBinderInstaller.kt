/*
 * Registers Micrometer binder classes with Guice so that the metrics module receives them together
 * as one injected Set of MeterBinder.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.Binder
import com.google.inject.Singleton
import com.google.inject.binder.LinkedBindingBuilder
import com.google.inject.multibindings.Multibinder
import io.micrometer.core.instrument.binder.MeterBinder

interface MeterBinderInstaller {

    companion object {
        @JvmStatic
        fun bindMeterBinders(binder: Binder, vararg binderClasses: Class<out MeterBinder>) {
            // Each class is bound as a singleton before it is added to the set, so the set entry
            // and any direct injection share one instance. Classes that are AutoCloseable are also
            // linked into the closeable binding from Closeables2.
            binderClasses.forEach { binderClass ->
                binder.bind(binderClass).`in`(Singleton::class.java)
                Multibinder.newSetBinder(
                    binder,
                    MeterBinder::class.java
                ).addBinding().to(binderClass)

                // Also bind as closeable if the binder is an AutoCloseable
                if (AutoCloseable::class.java.isAssignableFrom(binderClass)) {
                    val builder: LinkedBindingBuilder<AutoCloseable> =
                        Closeables2.closeableBinder(binder)
                    builder.to(binderClass as Class<AutoCloseable>)
                }
            }
        }
    }
}
