/*
 * Hook that seeds an execution's MdcContext before it starts; bind adds an instance to the set
 * ExecMdcInitializer iterates.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;

import ratpack.exec.Execution;

public interface MdcInitializer {

    void initialize(Execution execution, MdcContext mdc);

    static void bind(Binder binder, MdcInitializer initializer) {
        Multibinder.newSetBinder(binder, MdcInitializer.class).addBinding().toInstance(initializer);
    }

}
