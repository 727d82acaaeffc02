package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.BlockEnforcementLevel;
import com.torronix.edge.edge2controller.v1.BlockRuleDefinition;
import com.torronix.edge.edge2controller.v1.ConfigServiceGrpc;
import com.torronix.edge.edge2controller.v1.GetBlockRulesRequest;
import com.torronix.edge.edge2controller.v1.GetConfigResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Applies the blocking section of each synced config to the {@link BlockRulesHolder}. Without the
 * section, or with enforcement off, no rules are applied. Otherwise, when the config names another
 * rules version than the applied one, the rules are fetched with GetBlockRules from the applied
 * version on, page by page (a full snapshot replaces the applied rules), and applied with the
 * version the server targets. A failed fetch fails the config sync, which the next interval retries.
 */
@Singleton
public class BlockRulesSync {

    private final ConfigServiceGrpc.ConfigServiceFutureStub configService;
    private final BlockRulesHolder holder;

    @Inject
    public BlockRulesSync(GrpcClient grpcClient, BlockRulesHolder holder) {
        this.configService = grpcClient.createStub(ConfigServiceGrpc.ConfigServiceFutureStub.class);
        this.holder = holder;
    }

    public Operation applyConfig(GetConfigResponse response) {
        if (!response.hasBlocking() || response.getBlocking().getLevel() == BlockEnforcementLevel.BLOCK_ENFORCEMENT_LEVEL_OFF) {
            return Operation.of(holder::clear);
        }
        Optional<Long> applied = holder.getRulesVersion();
        if (applied.equals(Optional.of(response.getBlocking().getRulesVersion()))) {
            return Operation.noop();
        }
        GetBlockRulesRequest.Builder request = GetBlockRulesRequest.newBuilder();
        applied.ifPresent(request::setSinceVersion);
        Map<String, BlockRuleDefinition> rules = new HashMap<>(holder.getRules());
        return fetch(request.build(), rules).operation(version -> holder.update(version, rules));
    }

    // One page into the rules; the target version once the last page is in.
    private Promise<Long> fetch(GetBlockRulesRequest request, Map<String, BlockRuleDefinition> rules) {
        return GrpcCalls.callDv(configService, ConfigServiceGrpc.ConfigServiceFutureStub::getBlockRules, request).flatMap(page -> {
            if (page.getFullSnapshot() && !request.hasPageToken()) {
                rules.clear();
            }
            page.getDeletedRuleIdsList().forEach(rules::remove);
            page.getUpsertedRulesList().forEach(rule -> rules.put(rule.getId(), rule));
            return page.hasNextPageToken()
                ? fetch(request.toBuilder().setPageToken(page.getNextPageToken()).build(), rules)
                : Promise.value(page.getTargetVersion());
        });
    }
}
