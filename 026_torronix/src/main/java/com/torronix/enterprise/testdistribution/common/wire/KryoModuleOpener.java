package com.torronix.enterprise.testdistribution.common.wire;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.Kryo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class KryoModuleOpener {

    /**
     * Package names to be opened to {@link Kryo}.
     */
    public static final Set<String> OPEN_PACKAGES = Collections.unmodifiableSet(new TreeSet<>(Arrays.asList("java.lang", "java.util", "java.nio")));

    /**
     * Failures are printed and swallowed, so a JVM that refuses the opens still loads this class
     * and Kryo runs without the extra access.
     */
    @SuppressFBWarnings(value = "INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
    static void openKryoPackages() {
        try {
            // Java 8 and older report versions like "1.8"; from Java 9 on the value has no "1."
            // prefix.
            final String specVersion = System.getProperty("java.specification.version");
            // Package opening doesn't make sense for Java 8
            if (!specVersion.startsWith("1.")) {
                // Make sure these lines are only executed on Java 9 and above,
                // otherwise classes are not found and an exception is thrown
                Class moduleClass = Class.forName("java.lang.Module");
                // Module APIs are reached through reflection so this class still loads on Java 8,
                // where java.lang.Module does not exist.
                Method getModuleMethod = Class.class.getMethod("getModule");
                Object objectModule = getModuleMethod.invoke(Object.class);
                Object kryoModule = getModuleMethod.invoke(Kryo.class);
                Method addOpensMethod = moduleClass.getMethod("addOpens", String.class, moduleClass);
                for (String pkg : OPEN_PACKAGES) {
                    // Opens each package of java.base to Kryo's module so Kryo can reflectively
                    // access private fields of JDK types.
                    addOpensMethod.invoke(objectModule, pkg, kryoModule);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
