/*
 * Gives typed access to getOutputType on an output property type object that is only an Object
 * here; ReflectiveTaskSettings compares the result with TreeType.DIRECTORY.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.obfuscation.KeepMethods;
import com.torronix.proxy.Proxies;

import org.gradle.internal.file.TreeType;

@KeepMethods
interface OutputFilePropertyView extends Proxies.Adapter<Object> {

    static OutputFilePropertyView of(Object p) {
        return Proxies.create(p, OutputFilePropertyView.class);
    }

    TreeType getOutputType();

}
