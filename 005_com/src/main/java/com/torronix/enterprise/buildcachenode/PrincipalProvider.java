package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.base.model.Principal;

import ratpack.exec.Promise;

public interface PrincipalProvider {

    Promise<Principal> resolve(AccessToken accessToken);

    Principal current();

}
