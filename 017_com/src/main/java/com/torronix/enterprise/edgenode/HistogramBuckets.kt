/*
 * Builds histogram bucket boundaries and preconfigured Micrometer meter builders. filterBuckets
 * scales a base series by powers of ten and clips it to a range. distributionSummary passes the
 * default series through it as service-level objectives. createBuckets derives boundaries from a
 * single maximum.
 */
package com.torronix.enterprise.edgenode

import io.micrometer.core.instrument.DistributionSummary
import io.micrometer.core.instrument.Timer
import java.time.Duration
import kotlin.math.ceil

object HistogramBuckets {
    private val DEFAULT_BUCKETS = listOf(1.0, 1.5, 2.2, 3.3, 4.7, 6.8)

    fun getDefaultBuckets(): List<Double> = DEFAULT_BUCKETS

    /**
     * Each pass adds the whole series times the multiplier while the first bucket times the
     * multiplier is at most max. With the default series, min 1 and max 50, multipliers 1 and 10
     * run and 100 stops the loop, so the result is 1 through 6.8 plus 10, 15, 22, 33 and 47.
     */
    fun filterBuckets(buckets: List<Double>, minBucketVal: Double, maxBucketVal: Double): List<Double> {
        if (buckets.isEmpty() || minBucketVal > maxBucketVal) {
            return emptyList()
        }
        // buckets [1, 2], min = 3, max = 100
        // -> [1, 2, 10, 20, 100, 200]
        val allBuckets = mutableListOf<Double>()
        var multiplier = 1.0
        while (buckets.first() * multiplier <= maxBucketVal) {
            buckets.forEach { bucket ->
                allBuckets.add(bucket * multiplier)
            }
            multiplier *= 10
        }
        return allBuckets.filter { it in minBucketVal..maxBucketVal }
    }

    @JvmStatic
    fun createBuckets(max: Long): DoubleArray {
        // Clamped to at least 1, and ceil plus distinct drop duplicates: max 2 gives [1.0, 2.0],
        // max 0 gives [1.0], and max 1000 gives 1, 100, 250, 500, 750, 1000.
        val upper = maxOf(1L, max)
        val bucketValues = listOf(
            1.0, upper * 0.1, upper * 0.25, upper * 0.5, upper * 0.75, upper.toDouble()
        ).map { ceil(it) }.distinct().toDoubleArray()
        return bucketValues
    }

    fun distributionSummary(name: String, minLimit: Double, maxLimit: Double): DistributionSummary.Builder =
        DistributionSummary.builder(name)
            .serviceLevelObjectives(*filterBuckets(DEFAULT_BUCKETS, minLimit, maxLimit).toDoubleArray())

    fun timer(name: String): Timer.Builder =
        Timer.builder(name)
            .publishPercentiles(0.0, 0.5, 0.75, 0.9, 0.95, 0.98, 0.99, 0.999, 1.0)
            .percentilePrecision(2)
            .distributionStatisticExpiry(Duration.ofMinutes(3))
}
