/*
 * Exposes one accessor that returns a FileStoreManagerConfig instance.
 */
package com.torronix.enterprise.buildcachenode;

public interface ConfigProvider {

    FileStoreManagerConfig config();

}
