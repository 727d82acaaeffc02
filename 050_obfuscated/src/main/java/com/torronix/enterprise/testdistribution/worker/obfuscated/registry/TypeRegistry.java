/*
 * Builds one shared TypeSetBuilder value at class initialization, starting from
 * WorkerTypeConstants.BASE_TYPE and adding the TYPE constants of nine marker classes through
 * chained builder calls.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.registry;

import com.torronix.enterprise.testdistribution.worker.obfuscated.types.TypeSetBuilder;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.WorkerType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.markers.FifthPrimaryTypeMarker;
import com.torronix.enterprise.testdistribution.worker.obfuscated.markers.FinalTypeMarker;
import com.torronix.enterprise.testdistribution.worker.obfuscated.markers.FourthPrimaryTypeMarker;
import com.torronix.enterprise.testdistribution.worker.obfuscated.markers.FirstSecondaryTypeMarker;
import com.torronix.enterprise.testdistribution.worker.obfuscated.markers.SecondSecondaryTypeMarker;
import com.torronix.enterprise.testdistribution.worker.obfuscated.markers.FirstPrimaryTypeMarker;
import com.torronix.enterprise.testdistribution.worker.obfuscated.markers.SecondPrimaryTypeMarker;
import com.torronix.enterprise.testdistribution.worker.obfuscated.markers.ThirdPrimaryTypeMarker;
import com.torronix.enterprise.testdistribution.worker.obfuscated.markers.SixthPrimaryTypeMarker;
import com.torronix.enterprise.testdistribution.worker.obfuscated.constants.WorkerTypeConstants;

/**
 * Has no methods; callers read the static types field directly, and the first such read triggers
 * class initialization and runs the builder chain.
 */
public class TypeRegistry {

    /**
     * The final modifier only stops reassignment of the reference. Nine marker constants follow
     * the base type: six in the first withTypes call, two in the second, and one through withType.
     */
    public static final TypeSetBuilder<WorkerType> types = TypeSetBuilder.builder(WorkerTypeConstants.BASE_TYPE)
            .withTypes(FirstPrimaryTypeMarker.TYPE, SecondPrimaryTypeMarker.TYPE, ThirdPrimaryTypeMarker.TYPE,
                    FourthPrimaryTypeMarker.TYPE,
                    FifthPrimaryTypeMarker.TYPE,
                    SixthPrimaryTypeMarker.TYPE)
            .withTypes(FirstSecondaryTypeMarker.TYPE, SecondSecondaryTypeMarker.TYPE)
            .withType(FinalTypeMarker.TYPE)
            .build();
}
