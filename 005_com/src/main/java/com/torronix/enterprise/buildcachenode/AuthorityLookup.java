/*
 * Declares one asynchronous lookup that maps a principal's details to its set of authorities.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.Authority;

import java.util.Set;

import ratpack.exec.Promise;

@FunctionalInterface
public interface AuthorityLookup {

    Promise<Set<Authority>> lookupAuthorities(PrincipalDetails user);

}
