/*
 * Describes one step between two model versions, with the function that converts a from-model into
 * a to-model.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.function.Function;

@ValueStyle
interface Migration<M, F extends M, T extends M> {

    ModelVersion<M, F> from();

    ModelVersion<M, T> to();

    Function<? super F, ? extends T> migrator();

}
