/*
 * Once Maven starts a session, reads that session's configuration through ConfigurationReader and
 * passes it to the build cache API's configure method. The API is fetched from its provider on
 * each call rather than held directly.
 */
package com.torronix.maven.cache.setup;

import com.google.inject.Provider;
import com.torronix.maven.common.configuration.ConfigurationReader;
import com.torronix.maven.core.cache.api.BuildCacheApi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;

@Singleton
final class BuildCacheParticipant extends AbstractMavenLifecycleParticipant {

    private final Provider<BuildCacheApi> buildCacheApiProvider;


    @Inject
    public BuildCacheParticipant(Provider<BuildCacheApi> buildCacheApiProvider) {
        this.buildCacheApiProvider = buildCacheApiProvider;
    }


    @Override
    public void afterSessionStart(MavenSession session) {
        buildCacheApiProvider.get().configure(ConfigurationReader.read(session));
    }

}
