package com.torronix.enterprise.testdistribution.common.messaging;

import com.torronix.internal.dep.com.esotericsoftware.kryo.Kryo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Opens the java.base packages whose internals the codec's serializers read (the JDK collections)
 * to the module holding Kryo. The JVM allows this only where the package is already open to the
 * caller, e.g. through --add-opens; otherwise the failure is printed and the codec goes on
 * without it.
 */
public final class KryoSetup {

    public static final List<String> OPEN_PACKAGES = Arrays.asList("java.lang", "java.util", "java.nio");

    private KryoSetup() {
    }

    static void initialize() {
        try {
            // Runtimes before 9 have no modules.
            if (!System.getProperty("java.specification.version").startsWith("1.")) {
                Class<?> moduleClass = Class.forName("java.lang.Module");
                Method getModule = Class.class.getMethod("getModule");
                Object javaBase = getModule.invoke(Object.class);
                Object kryoModule = getModule.invoke(Kryo.class);
                Method addOpens = moduleClass.getMethod("addOpens", String.class, moduleClass);
                for (String pkg : OPEN_PACKAGES) {
                    addOpens.invoke(javaBase, pkg, kryoModule);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
