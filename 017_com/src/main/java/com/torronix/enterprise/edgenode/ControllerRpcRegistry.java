/*
 * Holds one shared instance of each controller API operation, created once when the class is
 * initialized, plus the base path those operations are mounted under. The registry is never
 * instantiated. Callers reach an operation through its field instead of constructing it. Field
 * names are the handles used elsewhere and are kept as they stand, even where they do not echo the
 * operation type they hold.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.rpc.controller2node.QueryEntry_2;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_1;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_2;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3;
import com.torronix.buildcache.rpc.controller2node.SetSettings_6;

public final class ControllerRpcRegistry {

    private ControllerRpcRegistry() {
        //Registries should not be instantiated
    }

    /**
     * Operation2's constructor passes this as the base path, so every operation built on
     * Operation2, including each download-entry version, lives under it.
     */
    public static final String controllerApiPath = "cache-node/controller-api";

    /**
     * Static final fields are initialized in declaration order during class initialization, and
     * each holds a single instance shared by all callers.
     */
    public static final SignInCallbackV1Endpoint       storeEntryRequest                  = new SignInCallbackV1Endpoint();
    public static final SignInCallbackV2Endpoint       fetchSettingsRequest               = new SignInCallbackV2Endpoint();

    public static final InitiatePurge                      pruneEntryRequest                  = new InitiatePurge();
    public static final StateSnapshotV8                     listEntriesRequest                 = new StateSnapshotV8();
    public static final SetSettings_6                setSettingsRequest                 = new SetSettings_6();

    public static final SetNodeParentV2                      getStatusRequest                   = new SetNodeParentV2();

    public static final SignOutNodeEndpoint                        purgeRequest                       = new SignOutNodeEndpoint();

    public static final HealthCheckOperation              getMetricsRequest                  = new HealthCheckOperation();

    public static final QueryEntry                     clearCacheRequest                  = new QueryEntry();

    public static final QueryEntry_2                   queryEntryRequest                  = new QueryEntry_2();

    public static final PurgeArtifact                         getUsageRequest                    = new PurgeArtifact();

    /**
     * Both download-entry constructors are package-private, so code outside this package gets
     * these operations only through these fields; V2 and V3 both answer with a RawStream<Boolean>.
     */
    public static final DownloadEntryV2Request         downloadEntryV2Request             = new DownloadEntryV2Request();
    public static final DownloadEntryV3Request         downloadEntryV3Request             = new DownloadEntryV3Request();

    /**
     * The three numbered anonymous-access permission operations are registered side by side, each
     * in its own field, so callers pick the variant explicitly.
     */
    public static final SetAnonymousCacheAccessPermission_1         setAnonymousAccessPermission1Request = new SetAnonymousCacheAccessPermission_1();
    public static final SetAnonymousCacheAccessPermission_2         setAnonymousAccessPermission2Request = new SetAnonymousCacheAccessPermission_2();
    public static final SetAnonymousCacheAccessPermission_3 setAnonymousAccessPermission3Request = new SetAnonymousCacheAccessPermission_3();

}
