/*
 * Exposes the local and remote build cache settings through one object.
 */
package com.torronix.maven.extension.api.cache;

public interface BuildCacheApi {

    LocalBuildCache getLocal();

    RemoteBuildCache getRemote();

}
