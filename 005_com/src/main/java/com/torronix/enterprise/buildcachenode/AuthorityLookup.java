package com.torronix.enterprise.buildcachenode;

import java.util.Set;

import ratpack.exec.Promise;

@FunctionalInterface
public interface AuthorityLookup {

    Promise<Set<Authority>> lookupAuthorities(PrincipalDetails user);

}
