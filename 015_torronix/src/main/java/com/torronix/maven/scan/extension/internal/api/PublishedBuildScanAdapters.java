/*
 * Bridges two published-build-scan interfaces that live in different packages. A consumer written
 * for the older API type is wrapped so that it can be registered wherever a consumer of the newer
 * type is expected. Each scan that the wrapper receives is adapted on the spot and passed on.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.adapter.Adapters;
import com.torronix.develocity.agent.maven.api.scan.PublishedBuildScan;

import java.util.function.Consumer;

final class PublishedBuildScanAdapters {

    // Exposes a Develocity published build scan through the Gradle Enterprise API type
    interface ToGradleEnterprisePublishedBuildScanAdapter extends Adapters.Adapter<PublishedBuildScan>, com.torronix.maven.extension.api.scan.PublishedBuildScan {
        /**
         * Obtains the view from Adapters.adapt each time, so every call gives a separate adapter
         * around the same scan.
         */
        static ToGradleEnterprisePublishedBuildScanAdapter of(PublishedBuildScan publishedBuildScan) {
            return Adapters.adapt(publishedBuildScan, ToGradleEnterprisePublishedBuildScanAdapter.class);
        }
    }

    /**
     * Holds the older-API consumer and runs it for each newer-API scan it accepts.
     */
    static class DevelocityPublishedBuildScanConsumerAdapter implements Consumer<PublishedBuildScan> {

        private final Consumer<? super com.torronix.maven.extension.api.scan.PublishedBuildScan> gePublishedBuildScanConsumer;

        static DevelocityPublishedBuildScanConsumerAdapter of(Consumer<? super com.torronix.maven.extension.api.scan.PublishedBuildScan> gePublishedBuildScanConsumer) {
            return new DevelocityPublishedBuildScanConsumerAdapter(gePublishedBuildScanConsumer);
        }

        private DevelocityPublishedBuildScanConsumerAdapter(Consumer<? super com.torronix.maven.extension.api.scan.PublishedBuildScan> gePublishedBuildScanConsumer) {
            this.gePublishedBuildScanConsumer = gePublishedBuildScanConsumer;
        }

        @Override
        public void accept(PublishedBuildScan publishedBuildScan) {
            // Exceptions thrown by the wrapped consumer propagate unchanged to whoever called
            // accept.
            gePublishedBuildScanConsumer.accept(ToGradleEnterprisePublishedBuildScanAdapter.of(publishedBuildScan));
        }
    }
}
