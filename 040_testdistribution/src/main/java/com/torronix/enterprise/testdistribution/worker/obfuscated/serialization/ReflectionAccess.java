/*
 * Opens a fixed set of java.base packages so Kryo can reach JDK internals by reflection. The same
 * package set gives the --add-opens arguments for forked JVMs.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.serialization;

import com.esotericsoftware.kryo.Kryo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class ReflectionAccess {

    /**
     * The TreeSet sorts the names, so iteration order is fixed: java.lang, java.nio, java.util.
     */
    public static final Set<String> openedPackages = Collections.unmodifiableSet(
            new TreeSet<>(Arrays.asList(
                    "java.lang",
                    "java.util",
                    "java.nio"
            )));

    /**
     * On Java 9 and later, opens the listed java.base packages to Kryo's module via the reflectively
     * looked-up Module API. Failures are printed and otherwise ignored.
     */
    @SuppressFBWarnings(value = "INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
    static void openJavaBasePackages() {
        try {
            // Java 8 and earlier report versions like "1.8", while later releases report "9", "11"
            // and so on. Only the latter have modules.
            if (!System.getProperty("java.specification.version").startsWith("1.")) {
                // Java 9 or later
                final Class<?> module = Class.forName("java.lang.Module");

                // The Module API is reached through reflection, so this class still compiles and
                // loads on Java 8.
                final Method getModule = Class.class.getMethod("getModule");
                final Object jclObjectModule = getModule.invoke(Object.class);
                final Object myModule = getModule.invoke(Kryo.class);

                final Method addOpens = module.getMethod("addOpens", String.class, module);
                for (final String pkg : openedPackages) {
                    // Each call opens one package from the module of Object, java.base, to the
                    // module that holds Kryo.
                    addOpens.invoke(jclObjectModule, pkg, myModule);
                }
            }

        } catch (final Exception ex) {
            // Errors are only printed, so serialization may still fail later if access was not
            // granted.
            ex.printStackTrace();
        }
    }
}
