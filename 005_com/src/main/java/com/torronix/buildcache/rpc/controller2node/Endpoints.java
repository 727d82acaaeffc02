/*
 * Holds one shared instance of each controller-to-node endpoint descriptor as a constant, so
 * callers use Endpoints fields instead of constructing descriptors. The private constructor keeps
 * the class from being instantiated.
 */
package com.torronix.buildcache.rpc.controller2node;

/**
 * Shared, stateless descriptors of the endpoints the controller calls on the node.
 */
public final class Endpoints {

    public static final SignInCallbackV2 SIGN_IN_CALLBACK = new SignInCallbackV2();
    /**
     * DownloadEntryV3's constructor is package-private, so code outside this package reaches the
     * endpoint through this constant.
     */
    public static final DownloadEntryV3 DOWNLOAD_ENTRY_V3 = new DownloadEntryV3();
    public static final SetNodeParentV2 SET_NODE_PARENT = new SetNodeParentV2();
    public static final QueryEntry_2 QUERY_ENTRY = new QueryEntry_2();
    public static final InitiatePurge_1 INITIATE_PURGE = new InitiatePurge_1();
    public static final SignOutNodeV1 SIGN_OUT_NODE = new SignOutNodeV1();
    public static final PurgeEntry_1 PURGE_ENTRY = new PurgeEntry_1();
    public static final HealthCheck_1 HEALTH_CHECK = new HealthCheck_1();
    public static final StateSnapshotV6 STATE_SNAPSHOT = new StateSnapshotV6();
    public static final SetSettings_6 SET_SETTINGS = new SetSettings_6();

    private Endpoints() {}
}
