/*
 * Opens the java.lang, java.util and java.nio packages of the module that holds Object to the
 * module that holds the bundled Kryo, so Kryo can reach JDK internals by reflection. Module,
 * getModule and addOpens are all looked up by reflection. On runtimes whose specification version
 * starts with "1." none of this is called.
 */
package com.torronix.enterprise.testdistribution.common.codec;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.Kryo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

// to overcome JPMS access restriction
public class KryoModuleOpener {

    /**
     * The packages passed to addOpens one by one; the TreeSet puts them in alphabetical order.
     */
    public static final Set<String> openPackages = Collections.unmodifiableSet(
        new TreeSet<>(
            Arrays.asList(
                "java.lang",
                "java.util",
                "java.nio"
            )
        )
    );

    @SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
    static void openModules() {
        try {
            if (!System.getProperty("java.specification.version").startsWith("1.")) {
                final Class<?> moduleClass = Class.forName("java.lang.Module");
                final Method getModuleMethod = Class.class.getMethod("getModule");

                // The module of Object is the source module whose packages get opened.
                final Object moduleToOpen = getModuleMethod.invoke(Object.class);
                // The module that receives access is whichever module loaded the bundled Kryo
                // class.
                final Object openToModule = getModuleMethod.invoke(Kryo.class);

                final Method addOpensMethod = moduleClass.getMethod("addOpens", String.class, moduleClass);
                for (String pkg : openPackages) {
                    addOpensMethod.invoke(moduleToOpen, pkg, openToModule);
                }
            }
        } catch (Exception ignore) {
            // Any failure is only printed, so the static initializer that calls this never fails
            // here.
            ignore.printStackTrace();
        }
    }

}
