/*
 * Opens java.lang, java.util and java.nio from java.base to the module holding Kryo, on Java 9 and
 * later. It does this through reflection, so the same code still loads and runs on Java 8. Any
 * failure is printed and swallowed, so callers carry on even if the packages stay closed.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.Kryo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class KryoModules {
    public static final Set<String> PACKAGES_TO_OPEN = Collections.unmodifiableSet(new TreeSet<>(Arrays.asList(
        "java.lang",
        "java.util",
        "java.nio"
    )));

    @SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
    static void openPackages() {
        try {
            // Java 8 reports "1.8" while later releases report "9", "11" and so on, so the "1."
            // prefix identifies Java 8 and earlier.
            if (!System.getProperty("java.specification.version").startsWith("1.")) {
                Class<?> moduleClass = Class.forName("java.lang.Module");
                Method moduleGetter = Class.class.getMethod("getModule");
                // Object.class lives in java.base, so its module is the one whose packages get
                // opened.
                Object javaBaseModule = moduleGetter.invoke(Object.class);
                Object kryoModule = moduleGetter.invoke(Kryo.class);
                Method addOpensMethod = moduleClass.getMethod("addOpens", String.class, moduleClass);
                for (String packageName : PACKAGES_TO_OPEN) {
                    addOpensMethod.invoke(javaBaseModule, packageName, kryoModule);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
