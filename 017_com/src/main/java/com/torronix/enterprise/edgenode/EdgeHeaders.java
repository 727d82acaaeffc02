/*
 * Holds shared HTTP header names and the fixed values sent in some of them, as string constants,
 * plus two helpers that turn a list of rule ids into one comma-separated header value and back.
 * The class has no state and cannot be instantiated, so every member is used statically.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.List;

public final class EdgeHeaders {

    public static final String EDGE_NODE_KEY_HEADER = "X-Edge-Node-Key";
    public static final String EDGE_NODE_SESSION_TOKEN_HEADER = "X-Edge-Node-Session-Token";
    public static final String EDGE_PEER_SESSION_KEY_HEADER = "X-Edge-Peer-Session-Key";

    public static final String SESSION_TOKEN_REJECT_REASON_HEADER = "X-Edge-Node-Session-Token-Reject-Reason";
    public static final String UNKNOWN_TOKEN = "Unknown-Token";

    public static final String CLI_REJECTION_REASON_HEADER = "X-Artifact-Cache-Cli-Rejection-Reason";
    public static final String CLI_VERSION_BELOW_MINIMUM = "CLI-Version-Below-Minimum";

    public static final String MATCHED_IMAGE_KEY_HEADER = "X-Matched-Image-Key";
    public static final String MATCHED_IMAGE_KEY_TIMESTAMP_HEADER = "X-Matched-Image-Key-Timestamp";
    public static final String INTERNAL_PROJECT_ID_HEADER = "X-Internal-Project-Id";
    public static final String ENTRY_TYPE_HEADER = "X-Entry-Type";
    public static final String INTERNAL_TRUST_CLASS_HEADER = "X-Internal-Trust-Class";
    public static final String ENTRY_CREATED_AT_HEADER = "X-Entry-Created-At";
    public static final String UNIVERSAL_CACHE_ENTRY_TYPE_HEADER = "X-Universal-Cache-Entry-Type";
    public static final String UNIVERSAL_CACHE_ENTRY_IDENTITY_HEADER = "X-Universal-Cache-Entry-Identity";
    public static final String ENTRY_IDENTITY_HEADER = "X-Entry-Identity";

    public static final String BLOCKED_BY_HEADER = "X-Artifact-Cache-Blocked-By";
    /**
     * Upper bound on how many rule ids joinRuleIds writes into one header value; later ids are
     * dropped, not reported.
     */
    public static final int MAX_RULE_IDS = 20;

    public static final String REJECTED_HEADER = "X-Artifact-Cache-Rejected";

    /**
     * Takes only the first MAX_RULE_IDS entries and joins them with bare commas, so 25 ids give
     * the first 20 and an empty list gives an empty string.
     */
    public static String joinRuleIds(List<String> ruleIds) {
        return String.join(",", ruleIds.subList(0, Math.min(ruleIds.size(), MAX_RULE_IDS)));
    }

    /**
     * Splits on commas, strips surrounding whitespace from each piece and drops empty pieces, so "
     * a, ,b " yields [a, b] and an empty string yields an empty list; the result from toList
     * cannot be modified.
     */
    public static List<String> splitBlockedBy(String blockedByHeaderValue) {
        return Arrays.stream(blockedByHeaderValue.split(",")).map(String::strip).filter(s -> !s.isEmpty()).toList();
    }

    public static final String MISSING_IDENTITY = "missing-identity";

    public static final String TRUST_CLASS_APPLIED_HEADER = "X-Trust-Class-Applied";
    public static final String TRUSTED = "TRUSTED";
    public static final String UNTRUSTED = "UNTRUSTED";

    public static final String CACHE_ISOLATION_CONFLICT_HEADER = "X-Cache-Isolation-Conflict";
    public static final String CACHE_ISOLATION_MATCHER_CONFLICT = "CACHE_ISOLATION_MATCHER_CONFLICT";
    public static final String CACHE_ISOLATION_UNSAFE_COMBINATION = "CACHE_ISOLATION_UNSAFE_COMBINATION";
    public static final String CACHE_ISOLATION_UNRECOGNIZED_LEVEL = "CACHE_ISOLATION_UNRECOGNIZED_LEVEL";
    public static final String CACHE_ISOLATION_UNRECOGNIZED = "CACHE_ISOLATION_UNRECOGNIZED";

    /**
     * Prefix shared by the edge node key, session token, peer session key and reject reason header
     * names above.
     */
    public static final String EDGE_HEADER_PREFIX = "X-Edge";

    public static final String ASSET_CONTENT_LENGTH_HEADER = "X-Asset-Content-Length";

    private EdgeHeaders() {}

}
