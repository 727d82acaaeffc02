/*
 * Read-only view of the identity fields a token carries, implemented by AccessToken.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.List;

public interface TokenClaims {

    String getUserId();

    String getUsername();

    List<String> getRoles();

    String getEmail();

    String getLastName();

    String getFirstName();

}
