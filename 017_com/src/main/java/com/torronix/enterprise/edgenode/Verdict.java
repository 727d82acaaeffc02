package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.BlockRuleDefinition;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * The entry block rules' decision on an entry (written: no part held it; members as
 * {@link EntryEnforcer} and the artifact cache service use them). With enforcement off every entry
 * is allowed; in strict mode an entry without identity is refused, and an entry is blocked by the
 * rules whose package URL pattern matches its own or one of its digests ({@code BlockRuleDefinition}'s purl and
 * digests).
 */
public record Verdict(Optional<Refusal> refusal) {

    private static final Verdict ALLOWED = new Verdict(Optional.empty());

    /** An untyped entry: the rules do not apply to it. */
    public static final Verdict UNTYPED = ALLOWED;

    /** An untyped entry in strict mode: refused, as it has no identity. */
    public static final Verdict UNTYPED_STRICT = new Verdict(Optional.of(new Refusal(Refusal.Kind.MISSING_IDENTITY, List.of())));

    public boolean isRefused() {
        return refusal.isPresent();
    }

    public static Verdict of(ValidationMode level, List<BlockRuleDefinition> rules, String entryType, String key, @MaybeNull EntryIdentity identity) {
        if (level == ValidationMode.OFF) {
            return ALLOWED;
        }
        if (!EntryIdentityHeaders.isSupportedEntryType(entryType)) {
            return ALLOWED;
        }
        if (identity == null) {
            return UNTYPED_STRICT;
        }
        List<String> blocking = rules.stream()
            .filter(rule -> (rule.hasPurl() && PackageUrlPattern.fromString(rule.getPurl()).matchesComponents(identity.getType(), identity.getNamespace(), identity.getName(), identity.getVersion()))
                || rule.getDigestsList().stream().anyMatch(digest -> identity.getDigests().stream().anyMatch(d -> Arrays.equals(d.toBytes(), digest.toByteArray()))))
            .map(BlockRuleDefinition::getId)
            .toList();
        return blocking.isEmpty() ? ALLOWED : new Verdict(Optional.of(new Refusal(Refusal.Kind.BLOCKED, blocking)));
    }
}
