/*
 * Derives a dotted class name from a class file's relative path. It returns null for non-class
 * files, module-info.class and anonymous classes.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testexec;

import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.function.Supplier;
import java.util.regex.Pattern;

class TestClassNames {

    /**
     * Matches names ending in $ followed by digits, such as pkg.Outer$1, but not pkg.Outer$Inner
     * or pkg.Outer$1$Inner.
     */
    private static final Pattern anonymousClassPattern = Pattern.compile(".*\\$\\d+");
    private static final Pattern classSuffixPattern = Pattern.compile(Pattern.quote(".class"));

    @Nullable
    static String resolveClassName(File file, Supplier<String> relativePath) {
        // The relativePath supplier is called only when the file name passes isClassFile.
        if (isClassFile(file.getName())) {
            return toClassNameOrNull(relativePath.get());
        }
        return null;
    }

    @Nullable
    private static String toClassNameOrNull(String relativePath) {
        String className = toDottedName(relativePath);
        return isAnonymousClass(className) ? null : className;
    }

    private static boolean isAnonymousClass(String className) {
        return anonymousClassPattern.matcher(className).matches();
    }

    private static boolean isClassFile(String fileName) {
        return fileName.endsWith(".class") && !"module-info.class".equals(fileName);
    }

    /**
     * Removes .class occurrences and turns slashes into dots, so pkg/sub/FooTest.class becomes
     * pkg.sub.FooTest.
     */
    private static String toDottedName(String relativePath) {
        return classSuffixPattern.matcher(relativePath).replaceAll("").replace('/', '.');
    }
}
