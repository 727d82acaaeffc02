/*
 * Named constants for the protocol versions the node knows, the ordered list of supported ones,
 * many alias names and the build cache node's own versions. Static fields initialise in the order
 * written. SUPPORTED_VERSIONS must therefore stay below every constant it lists, or it would hold
 * null entries. Some aliases share an instance with an earlier constant, while others parse the
 * same string again into a separate object.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ProtocolVersions {

    /**
     * One instance per version string; most alias fields below reuse these same objects.
     */
    public static final ProtocolVersion VERSION_0_1 = ProtocolVersion.parse("0.1");
    public static final ProtocolVersion VERSION_0_2 = ProtocolVersion.parse("0.2");
    public static final ProtocolVersion VERSION_0_3 = ProtocolVersion.parse("0.3");
    public static final ProtocolVersion VERSION_0_4 = ProtocolVersion.parse("0.4");
    public static final ProtocolVersion VERSION_0_5 = ProtocolVersion.parse("0.5");
    public static final ProtocolVersion VERSION_0_6 = ProtocolVersion.parse("0.6");
    public static final ProtocolVersion VERSION_1_0 = ProtocolVersion.parse("1.0");
    public static final ProtocolVersion VERSION_1_1 = ProtocolVersion.parse("1.1");
    public static final ProtocolVersion VERSION_1_2 = ProtocolVersion.parse("1.2");
    public static final ProtocolVersion VERSION_1_3 = ProtocolVersion.parse("1.3");
    public static final ProtocolVersion VERSION_1_4 = ProtocolVersion.parse("1.4");
    public static final ProtocolVersion VERSION_1_5 = ProtocolVersion.parse("1.5");
    public static final ProtocolVersion VERSION_1_6 = ProtocolVersion.parse("1.6");
    public static final ProtocolVersion VERSION_1_7_0 = ProtocolVersion.parse("1.7.0");
    public static final ProtocolVersion VERSION_2_0_0 = ProtocolVersion.parse("2.0.0");
    public static final ProtocolVersion VERSION_2_1_0 = ProtocolVersion.parse("2.1.0");
    public static final ProtocolVersion VERSION_2_1_1 = ProtocolVersion.parse("2.1.1");
    public static final ProtocolVersion VERSION_2_1_2 = ProtocolVersion.parse("2.1.2");
    public static final ProtocolVersion VERSION_2_2_0 = ProtocolVersion.parse("2.2.0");
    public static final ProtocolVersion VERSION_2_3_0 = ProtocolVersion.parse("2.3.0");
    public static final ProtocolVersion VERSION_2_4_0 = ProtocolVersion.parse("2.4.0");
    public static final ProtocolVersion VERSION_2_4_1 = ProtocolVersion.parse("2.4.1");
    public static final ProtocolVersion VERSION_2_4_2 = ProtocolVersion.parse("2.4.2");
    public static final ProtocolVersion VERSION_2_5_0 = ProtocolVersion.parse("2.5.0");
    public static final ProtocolVersion VERSION_2_5_1 = ProtocolVersion.parse("2.5.1");
    public static final ProtocolVersion VERSION_2_5_2 = ProtocolVersion.parse("2.5.2");

    /**
     * Twenty-six entries from 0.1 up to 2.5.2, in ascending order, in a list that callers cannot
     * change. VERSION_2_6_0 is declared after the list and is not a member.
     */
    public static final List<ProtocolVersion> SUPPORTED_VERSIONS =
            Collections.unmodifiableList(
                    Arrays.asList(
                            VERSION_0_1,
                            VERSION_0_2,
                            VERSION_0_3,
                            VERSION_0_4,
                            VERSION_0_5,
                            VERSION_0_6,
                            VERSION_1_0,
                            VERSION_1_1,
                            VERSION_1_2,
                            VERSION_1_3,
                            VERSION_1_4,
                            VERSION_1_5,
                            VERSION_1_6,
                            VERSION_1_7_0,
                            VERSION_2_0_0,
                            VERSION_2_1_0,
                            VERSION_2_1_1,
                            VERSION_2_1_2,
                            VERSION_2_2_0,
                            VERSION_2_3_0,
                            VERSION_2_4_0,
                            VERSION_2_4_1,
                            VERSION_2_4_2,
                            VERSION_2_5_0,
                            VERSION_2_5_1,
                            VERSION_2_5_2
                    )
            );

    public static final ProtocolVersion VERSION_2_6_0 = ProtocolVersion.parse("2.6.0");

    /**
     * Each alias is the very same object as the constant it names, so identity and equality with
     * that constant agree.
     */
    public static final ProtocolVersion VERSION_1_1_ALIAS = VERSION_1_1;

    public static final ProtocolVersion VERSION_1_4_ALIAS = VERSION_1_4;

    public static final ProtocolVersion VERSION_1_6_ALIAS = VERSION_1_6;

    public static final ProtocolVersion VERSION_2_0_0_ALIAS = VERSION_2_0_0;
    public static final ProtocolVersion VERSION_2_0_0_ALIAS_2 = VERSION_2_0_0;
    public static final ProtocolVersion VERSION_2_0_0_ALIAS_3 = VERSION_2_0_0;

    public static final ProtocolVersion VERSION_2_3_0_ALIAS = VERSION_2_3_0;
    public static final ProtocolVersion VERSION_2_3_0_ALIAS_2 = VERSION_2_3_0;

    public static final ProtocolVersion VERSION_2_2_0_ALIAS = VERSION_2_2_0;
    public static final ProtocolVersion VERSION_2_2_0_ALIAS_2 = VERSION_2_2_0;
    public static final ProtocolVersion VERSION_2_2_0_ALIAS_3 = VERSION_2_2_0;
    public static final ProtocolVersion VERSION_2_2_0_ALIAS_4 = VERSION_2_2_0;
    public static final ProtocolVersion VERSION_2_2_0_ALIAS_5 = VERSION_2_2_0;

    public static final ProtocolVersion VERSION_2_3_0_ALIAS_3 = VERSION_2_3_0;
    public static final ProtocolVersion VERSION_2_3_0_ALIAS_4 = VERSION_2_3_0;
    public static final ProtocolVersion VERSION_2_3_0_ALIAS_5 = VERSION_2_3_0;
    public static final ProtocolVersion VERSION_2_3_0_ALIAS_6 = VERSION_2_3_0;
    public static final ProtocolVersion VERSION_2_5_0_ALIAS = VERSION_2_5_0;
    public static final ProtocolVersion VERSION_2_3_0_ALIAS_7 = VERSION_2_3_0;

    /**
     * Unlike the aliases above, this parses 2.6.0 again instead of referring to VERSION_2_6_0. The
     * same holds for the other 2.6.0 aliases, so the five 2.6.0 fields are five distinct objects.
     */
    public static final ProtocolVersion VERSION_2_6_0_ALIAS = ProtocolVersion.parse("2.6.0");

    public static final ProtocolVersion VERSION_2_6_0_ALIAS_2 = ProtocolVersion.parse("2.6.0");

    public static final ProtocolVersion VERSION_2_6_0_ALIAS_3 = ProtocolVersion.parse("2.6.0");

    public static final ProtocolVersion VERSION_2_4_0_ALIAS = VERSION_2_4_0;

    public static final ProtocolVersion VERSION_2_6_0_ALIAS_4 = ProtocolVersion.parse("2.6.0");

    /**
     * The node-to-node protocol versions its callers name, with the values of the build cache
     * node's own versions (LATEST, PREVIOUS_LATEST, V14_0, and V17_0 from which parents get the V3
     * catalog).
     */
    public static final BcnVersion LATEST = BcnVersion.parse("21.2.2");
    public static final ProtocolVersion PREVIOUS_LATEST = ProtocolVersion.parse("21.2.1");
    public static final BcnVersion V14_0_ALIAS = BcnVersion.parse("14.0");
    public static final BcnVersion CATALOG_V3_MIN = BcnVersion.parse("17.0");

    private ProtocolVersions() {}

}
