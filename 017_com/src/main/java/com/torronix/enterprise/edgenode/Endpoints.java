/*
 * Holds one shared instance of each node API endpoint as a public constant, so other code reaches
 * endpoints through these fields instead of constructing them. Each instance gets its relative
 * path under BASE_PATH.
 */
package com.torronix.enterprise.edgenode;

public final class Endpoints {

    /**
     * A compile-time constant, so it is already set when the AbstractNodeApiEndpoint constructors
     * read it during the static initialization below. It also prefixes MaxNodeVersionHandler's
     * path.
     */
    public static final String BASE_PATH = "cache-admin/node-api";

    public static final SignInV1Endpoint SIGN_IN_V1 = new SignInV1Endpoint();

    public static final SignInV2Endpoint SIGN_IN_V2 = new SignInV2Endpoint();

    public static final SignInV3Endpoint SIGN_IN_V3 = new SignInV3Endpoint();

    public static final SignInV4Endpoint SIGN_IN_V4 = new SignInV4Endpoint();

    public static final SignInV5Endpoint SIGN_IN_V5 = new SignInV5Endpoint();

    public static final SignInV6Endpoint SIGN_IN_V6 = new SignInV6Endpoint();

    public static final SignInV7Endpoint SIGN_IN_V7 = new SignInV7Endpoint();

    public static final SignInV8Endpoint SIGN_IN_V8 = new SignInV8Endpoint();

    public static final CacheEventsEndpoint CACHE_EVENTS = new CacheEventsEndpoint();

    public static final CheckInEndpoint CHECK_IN = new CheckInEndpoint();

    public static final AuthenticateNode2NodeEndpoint AUTHENTICATE_NODE2NODE = new AuthenticateNode2NodeEndpoint();

    public static final GetConfigEndpoint GET_CONFIG = new GetConfigEndpoint();

    public static final SetConfigEndpoint SET_CONFIG = new SetConfigEndpoint();

    public static final AuthenticateAccessKeyV1 AUTHENTICATE_ACCESS_KEY_V1 = new AuthenticateAccessKeyV1();

    public static final AuthenticateAccessKeyV2 AUTHENTICATE_ACCESS_KEY_V2 = new AuthenticateAccessKeyV2();

    public static final AuthenticateAccessKeyV3 AUTHENTICATE_ACCESS_KEY_V3 = new AuthenticateAccessKeyV3();

    public static final AuthenticateAccessKeyEndpoint AUTHENTICATE_ACCESS_KEY = new AuthenticateAccessKeyEndpoint();

    /**
     * Private, so no instance can be created outside this class.
     */
    private Endpoints() {
    }

}
