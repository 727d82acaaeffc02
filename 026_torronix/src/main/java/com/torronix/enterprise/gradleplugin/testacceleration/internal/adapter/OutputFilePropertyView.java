package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.obfuscation.KeepMethods;
import com.torronix.proxy.Adapters;

import org.gradle.internal.file.TreeType;

@KeepMethods
interface OutputFilePropertyView extends Adapters.Adapter<Object> {

    /**
     * Wraps an arbitrary object so its getOutputType method can be called through this interface.
     */
    static OutputFilePropertyView of(Object p) {
        return Adapters.create(p, OutputFilePropertyView.class);
    }

    TreeType getOutputType();

}
