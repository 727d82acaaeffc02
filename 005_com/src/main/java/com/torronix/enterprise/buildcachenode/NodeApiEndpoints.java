/*
 * Holds the shared base path and a single instance of each node API endpoint, all created when the
 * class is initialized. The endpoint constructors shown are package-private, so code outside the
 * package reaches those endpoints only through these constants. Several sign-in and access-key
 * versions sit side by side as separate constants.
 */
package com.torronix.enterprise.buildcachenode;

public final class NodeApiEndpoints {

    /**
     * NodeApiEndpoint passes this to every subclass. MaxNodeVersionHandler's path repeats this
     * prefix as a literal, so changing this value does not move that path.
     */
    public static final String NODE_API_PATH = "cache-admin/node-api";

    public static final SignInV1 SIGN_IN_V1 = new SignInV1();
    public static final SignInV2 SIGN_IN_V2 = new SignInV2();
    public static final SignInV3 SIGN_IN_V3 = new SignInV3();
    public static final SignInV4Endpoint SIGN_IN_V4 = new SignInV4Endpoint();
    public static final SignInV5Endpoint SIGN_IN_V5 = new SignInV5Endpoint();
    public static final SignInV6Endpoint SIGN_IN_V6 = new SignInV6Endpoint();
    public static final SignInV7Endpoint SIGN_IN_V7 = new SignInV7Endpoint();
    public static final CacheEvents CACHE_EVENTS = new CacheEvents();
    public static final CheckIn CHECK_IN = new CheckIn();
    public static final AuthenticateNode2Node AUTHENTICATE_NODE = new AuthenticateNode2Node();
    public static final GetConfig GET_CONFIG = new GetConfig();
    public static final SetConfigEndpoint SET_CONFIG = new SetConfigEndpoint();
    public static final AuthenticateAccessKeyApi AUTHENTICATE_ACCESS_KEY_API = new AuthenticateAccessKeyApi();
    public static final AuthenticateAccessKeyEndpoint AUTHENTICATE_ACCESS_KEY_ENDPOINT = new AuthenticateAccessKeyEndpoint();
    public static final AuthenticateAccessKeyV3Endpoint AUTHENTICATE_ACCESS_KEY_V3_ENDPOINT = new AuthenticateAccessKeyV3Endpoint();
    public static final AuthenticateAccessKey AUTHENTICATE_ACCESS_KEY = new AuthenticateAccessKey();

    private NodeApiEndpoints() {}
}
