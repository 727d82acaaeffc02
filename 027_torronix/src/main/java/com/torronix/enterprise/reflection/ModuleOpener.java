/*
 * Uses reflection to open the java.lang, java.util and java.nio packages of java.base to the
 * module that holds Kryo, but only on Java 9 and later. Looking up java.lang.Module by name keeps
 * the class loadable on Java 8, where that type does not exist.
 */
package com.torronix.enterprise.reflection;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.Kryo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Method;

class ModuleOpener {

    /**
     * Opens the packages `java.lang`, `java.util`, and `java.nio` of the `java.base` module to Kryo's module
     * when running on Java 9 or later.
     */
    @SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
    static void addOpensForKryo() {
        try {
            // Java 8 and earlier report versions such as "1.8", while later releases report "9",
            // "11" and so on, so only Java 9 and later enter this branch.
            if (!System.getProperty("java.specification.version").startsWith("1.")) {
                Class<?> moduleClass = Class.forName("java.lang.Module");
                Method moduleGetter = Class.class.getMethod("getModule");
                // Object.class yields the java.base module, and Kryo.class yields whichever module
                // Kryo was loaded into.
                Object javaBaseModule = moduleGetter.invoke(Object.class);
                Object kryoModule = moduleGetter.invoke(Kryo.class);
                Method addOpensMethod = moduleClass.getMethod("addOpens", String.class, moduleClass);
                addOpensMethod.invoke(javaBaseModule, "java.lang", kryoModule);
                addOpensMethod.invoke(javaBaseModule, "java.util", kryoModule);
                addOpensMethod.invoke(javaBaseModule, "java.nio", kryoModule);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
