/*
 * Reports the on-disk size of the H2 database directory. On each poll interval from H2Config,
 * execute measures the directory on a blocking thread and stores the byte count in an atomic
 * field. size() only reads that cached value, so it never touches the disk, and it returns zero
 * until the first measurement completes.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.MaintenanceLockDependent;
import com.torronix.enterprise.edgenode.SizeProvider;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.FileUtils;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;
import ratpack.exec.Promise;

@Singleton
public class H2CatalogOverheadProvider extends IntervalRecurringService implements MaintenanceLockDependent, SizeProvider {

    private final Path databaseDirectory;

    private final AtomicLong sizeBytes = new AtomicLong();

    @Inject
    public H2CatalogOverheadProvider(H2LocationConfig h2LocationConfig, H2Config h2Config, ExecController execController) {
        super(H2CatalogOverheadProvider.class.getSimpleName(), execController, h2Config.getPollInterval());
        this.databaseDirectory = h2LocationConfig.getDirectory();
    }

    @Override
    public void execute() throws Exception {
        measureSize().then(sizeBytes::set);
    }

    private Promise<Long> measureSize() {
        // FileUtils.sizeOfDirectory walks the whole directory tree, which is why it runs through
        // Blocking.
        return Blocking.get(() -> FileUtils.sizeOfDirectory(databaseDirectory.toFile()));
    }

    @Override
    public StorageSize size() {
        return StorageSize.ofBytes(sizeBytes.get());
    }
}
