/*
 * Typed view over a property value object reached by reflection. call() yields the property's
 * current value, and ReflectiveTaskSettings skips the property when it is null.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.proxy.Proxies;

@KeepMethods
interface PropertyValueView extends Proxies.Adapter<Object> {

    static PropertyValueView of(Object p) {
        return Proxies.create(p, PropertyValueView.class);
    }

    @Nullable
    Object call();

}
