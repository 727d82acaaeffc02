package com.torronix.enterprise.testdistribution.agent.obfuscated.score;

/**
 * Calculates score for an object
 */
@FunctionalInterface
public interface Scorer<T> {

    /**
     * How well object score
     *
     * @param object object
     *
     * @return score
     */
    float score(T object);

}
