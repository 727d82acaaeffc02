/*
 * Builds principals without checking anything: load yields the anonymous principal with a null
 * key, and authenticate wraps whatever key it gets and ignores origin.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
public class AnonymousPrincipalProvider implements Authenticator2 {

    @Override
    public Promise<GrpcAuthentication> load() {
        return Promise.value(new AccessKeyPrincipal(null));
    }

    @Override
    public Promise<GrpcAuthentication> authenticate(String accessKey, Optional<String> origin) {
        return Promise.value(new AccessKeyPrincipal(accessKey));
    }

}
