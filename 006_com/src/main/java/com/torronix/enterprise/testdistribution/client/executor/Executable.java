/*
 * Can report whether it is busy and can be released; IDLE is never busy and ignores release.
 */
package com.torronix.enterprise.testdistribution.client.executor;

public interface Executable {
    Executable IDLE = new Executable() {
        @Override
        public boolean isBusy() {
            return false;
        }

        @Override
        public void release() {
        }
    };

    boolean isBusy();

    void release();
}
