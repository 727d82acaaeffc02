package com.torronix.maven.scan.extension.test.listener.junit4;

import org.junit.runner.Description;

final class DescriptionNames {

    static String className(Description description) {
        return description.getClassName();
    }

    /**
     * A Description without a method, such as a class whose setup failed, is named by its display
     * name.
     */
    static String methodName(Description description) {
        String methodName = description.getMethodName();
        return methodName == null ? description.getDisplayName() : methodName;
    }

    private DescriptionNames() {
    }

}
