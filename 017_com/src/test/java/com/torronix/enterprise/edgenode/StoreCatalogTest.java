/*
 * Checks that when the DAO's storeEntry promise fails, StoreCatalog.checkEntry fails too and the
 * catalog's item and byte totals stay at zero. The DAO, lock config and entry are JDK proxies that
 * each answer one method with a fixed value and throw UnsupportedOperationException for any other
 * method.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;

import java.lang.reflect.Proxy;
import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

class StoreCatalogTest {

    @Test
    void aFailedStoreLeavesTheTotalsUnchanged() throws Exception {
        // storeEntry hands back a promise that is already failed with IllegalStateException, as a
        // rejected duplicate key would.
        CatalogDao dao = proxy(CatalogDao.class, "storeEntry", Promise.error(new IllegalStateException("duplicate key")));
        CatalogLockConfig lockConfig = proxy(CatalogLockConfig.class, "getLockTimeout", Duration.ofSeconds(1));
        // With a length of 5, any byte counted by mistake shows up as a non-zero total below.
        StoreEntry entry = proxy(StoreEntry.class, "getContentLength", 5L);
        StoreCatalog catalog = new StoreCatalog(dao, lockConfig, Clock.systemUTC());

        // checkEntry returns a Ratpack Promise, so it is subscribed inside an execution forked
        // from this controller.
        try (ExecController exec = new DefaultExecController(1)) {
            CompletableFuture<Object> result = new CompletableFuture<>();
            // A failure reaches the future through onError and a value through then, so the get
            // below ends either way within ten seconds.
            exec.fork().onError(result::completeExceptionally).start(e -> catalog.checkEntry(entry).then(result::complete));
            assertThrows(ExecutionException.class, () -> result.get(10, TimeUnit.SECONDS));
        }

        // The totals are read after the execution has failed and the controller has closed.
        assertEquals(0, catalog.getPolicy().getItems());
        assertEquals(0, catalog.getPolicy().getEntriesBytes());
    }

    /**
     * Every call goes to the handler, including toString, equals and hashCode, so only the named
     * method works; it returns value whatever the arguments are.
     */
    private static <T> T proxy(Class<T> type, String method, Object value) {
        return type.cast(Proxy.newProxyInstance(StoreCatalogTest.class.getClassLoader(), new Class<?>[]{type},
            (proxy, m, args) -> {
                if (m.getName().equals(method)) {
                    return value;
                }
                throw new UnsupportedOperationException(m.getName());
            }));
    }
}
