package com.torronix.enterprise.testdistribution.launcher.forked;

import org.junit.platform.commons.PreconditionViolationException;
import org.junit.platform.engine.discovery.ClassSelector;

final class ClassSelectorFilter {

    private ClassSelectorFilter() {
    }

    /**
     * False when the selected class can't be loaded in this JVM, so discovery skips it.
     */
    static boolean isLoadable(ClassSelector selector) {
        try {
            selector.getJavaClass();
            return true;
        } catch (PreconditionViolationException e) {
            return false;
        }
    }

}
