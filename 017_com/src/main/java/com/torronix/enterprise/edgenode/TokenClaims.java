/*
 * Names of JWT claims shared by token code. AccessToken writes TOKEN_TYPE with the value
 * ACCESS_TOKEN_TYPE and rejects any token whose type claim holds another value.
 */
package com.torronix.enterprise.edgenode;

public final class TokenClaims {
    public static final String TOKEN_TYPE = "token_type";
    public static final String ACCESS_TOKEN_TYPE = "access_token";
    public static final String IS_ANONYMOUS = "is_anonymous";
    public static final String PROJECTS = "projects";
    public static final String PERMISSIONS = "permissions";
    public static final String ALL_DATA_PERMISSIONS = "allDataPermissions";
    public static final String USER_ID = "user_id";
    public static final String USERNAME = "username";

    private TokenClaims() {}
}
