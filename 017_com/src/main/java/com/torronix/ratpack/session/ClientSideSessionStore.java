/*
 * Keeps the whole session on the client in cookies. Session bytes are encrypted and signed, each
 * part is base64 encoded, and the two parts are joined with a separator. The result is split over
 * cookies named after the session cookie name with a numeric suffix. A second set of cookies built
 * the same way holds the last access time in milliseconds. Loading checks the signature and the
 * inactivity limit and treats any failure as no session, deleting all its cookies. The cookies
 * read from a request are cached in that request's registry, so every store, load and remove
 * within one request shares one CookieStorage; the session id argument is never used.
 */
package com.torronix.ratpack.session;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.torronix.obfuscation.Keep;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;
import io.netty.handler.codec.base64.Base64Dialect;
import io.netty.handler.codec.http.cookie.Cookie;
import io.netty.util.AsciiString;
import io.netty.util.CharsetUtil;

import java.nio.CharBuffer;
import java.util.Optional;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.http.Request;
import ratpack.http.Response;
import ratpack.session.SessionCookieConfig;
import ratpack.session.SessionStore;
import ratpack.session.clientside.ClientSideSessionConfig;
import ratpack.session.clientside.Crypto;
import ratpack.session.clientside.Signer;

public class ClientSideSessionStore implements SessionStore {
    private static final Logger LOG = LoggerFactory.getLogger(ClientSideSessionStore.class);

    /**
     * The standard base64 alphabet has no colon, so splitting on it in decodeSession finds only
     * the joint between data and signature.
     */
    private static final String COOKIE_SEPARATOR = ":";

    private final Provider<Request> requestProvider;
    private final Provider<Response> responseProvider;
    private final Signer signer;
    private final Crypto crypto;
    private final ByteBufAllocator bufferAllocator;
    private final SessionCookieConfig cookieConfig;
    private final ClientSideSessionConfig sessionConfig;
    private final CookieOrdering lastAccessCookieOrdering;
    private final CookieOrdering sessionCookieOrdering;
    /**
     * Zero when the cookie config has no expiry; setCookie then leaves the max age undefined, so
     * the browser keeps the cookie only for its session.
     */
    private final long cookieMaxAgeSeconds;

    // Orders cookies named "<prefix>_<n>" by their numeric suffix
    static class CookieOrdering extends Ordering {
        /**
         * Includes the underscore: for prefix "s", the name "s_10" gives substring "10".
         */
        private final int prefixLength;
        final Pattern cookiePattern;

        public CookieOrdering(String prefix) {
            prefixLength = prefix.length() + 1;
            // The prefix is quoted so its characters match literally, and matches() requires the
            // whole name, so "s_1x" is rejected.
            cookiePattern = Pattern.compile(Pattern.quote(prefix) + "_\\d+");
        }

        public int compareCookies(Cookie left, Cookie right) {
            // Numeric comparison puts "s_2" before "s_10", which plain string order would reverse;
            // names must already match the pattern or parsing fails.
            return Integer.valueOf(left.name().substring(prefixLength)).compareTo(Integer.valueOf(right.name().substring(prefixLength)));
        }

        @Override
        public int compare(Object left, Object right) {
            return compareCookies((Cookie)left, (Cookie)right);
        }
    }

    @Inject
    @Keep
    public ClientSideSessionStore(
            Provider<Request> requestProvider,
            Provider<Response> responseProvider,
            Signer signer,
            Crypto crypto,
            ByteBufAllocator bufferAllocator,
            SessionCookieConfig cookieConfig,
            ClientSideSessionConfig sessionConfig
    ) {
        this.requestProvider = requestProvider;
        this.responseProvider = responseProvider;
        this.signer = signer;
        this.crypto = crypto;
        this.bufferAllocator = bufferAllocator;
        this.cookieConfig = cookieConfig;
        this.sessionConfig = sessionConfig;
        this.cookieMaxAgeSeconds = cookieConfig.getExpires() == null ? 0 : cookieConfig.getExpires().getSeconds();
        this.lastAccessCookieOrdering = new CookieOrdering(sessionConfig.getLastAccessTimeCookieName());
        this.sessionCookieOrdering = new CookieOrdering(sessionConfig.getSessionCookieName());
    }

    @Override
    public Operation store(AsciiString sessionId, ByteBuf sessionData) {
        return Operation.of(() -> {
            CookieStorage cookieStorage = loadCookieStorage();
            // Counts the chunks the browser sent, so chunks the new value no longer needs can be
            // deleted below.
            int oldCookieCount = cookieStorage.dataCookies.size();
            String[] newCookies = encodeSession(sessionData);

            for (int i = 0; i < newCookies.length; i++) {
                setCookie(sessionConfig.getSessionCookieName() + "_" + i, newCookies[i]);
            }

            // For example, 3 old chunks and 1 new chunk remove "_1" and "_2"; empty session data
            // gives no chunks and removes all old ones.
            for (int i = newCookies.length; i < oldCookieCount; i++) {
                removeCookieByName(sessionConfig.getSessionCookieName() + "_" + i);
            }

            // Storing also renews the last access time, which restarts the inactivity window.
            writeLastAccessTime(cookieStorage);
        });
    }

    @Override
    public Promise<ByteBuf> load(AsciiString sessionId) {
        return Promise.sync(() -> {
            CookieStorage cookieStorage = loadCookieStorage();
            ByteBuf sessionData = readSession(cookieStorage);
            // Only a present session refreshes its access time, so an empty or expired session
            // gets no new cookies.
            if (sessionData.isReadable()) {
                try {
                    writeLastAccessTime(cookieStorage);
                } catch (Exception e) {
                    // The caller never receives the buffer on failure, so it is released here
                    // before rethrowing.
                    sessionData.release();
                    throw e;
                }
            }
            return sessionData;
        });
    }

    @Override
    public Operation remove(AsciiString sessionId) {
        return Operation.of(() -> clearStorage(loadCookieStorage()));
    }

    private void clearStorage(CookieStorage cookieStorage) {
        cookieStorage.lastAccessCookies.forEach(this::removeCookie);
        cookieStorage.dataCookies.forEach(this::removeCookie);
        // Empties the cached lists too, so later calls in the same request see no old cookies and
        // remove nothing twice.
        cookieStorage.clear();
    }

    @Override
    public Promise<Long> size() {
        // Always -1, because this store keeps no server-side count of sessions.
        return Promise.value(-1L);
    }

    private ByteBuf readSession(CookieStorage cookieStorage) throws Exception {
        ByteBuf decodedBuffer = null;
        try {
            decodedBuffer = decodeSession(cookieStorage.lastAccessCookies);
            // An empty result covers a missing cookie, a malformed value and a bad signature, and
            // each case drops the whole session.
            if (decodedBuffer.readableBytes() == 0) {
                clearStorage(cookieStorage);
                return Unpooled.EMPTY_BUFFER;
            }

            long lastAccessTime;
            try {
                lastAccessTime = decodedBuffer.readLong();
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                lastAccessTime = decodedBuffer.getLong(decodedBuffer.readerIndex());
            }

            // With a 30 minute limit of 1_800_000 ms, a last access 31 minutes ago gives 1_860_000
            // ms, which exceeds the limit, so the session is cleared.
            if ((System.currentTimeMillis() - lastAccessTime) > sessionConfig.getMaxInactivityInterval().toMillis()) {
                clearStorage(cookieStorage);
                return Unpooled.EMPTY_BUFFER;
            }

            return decodeSession(cookieStorage.dataCookies);
        } catch (Throwable e) {
            LOG.debug("Error deserializing client side session storage", e);
            clearStorage(cookieStorage);
            return Unpooled.EMPTY_BUFFER;
        } finally {
            if (decodedBuffer != null) {
                decodedBuffer.release();
            }
        }
    }

    private void writeLastAccessTime(CookieStorage cookieStorage) throws Exception {
        ByteBuf buffer = null;
        try {
            buffer = Unpooled.buffer();
            // An 8 byte timestamp, encoded like session data, so the client can neither read nor
            // alter it without the signature check failing.
            buffer.writeLong(System.currentTimeMillis());
            int oldCookieCount = cookieStorage.lastAccessCookies.size();
            String[] newCookies = encodeSession(buffer);

            for (int i = 0; i < newCookies.length; i++) {
                setCookie(sessionConfig.getLastAccessTimeCookieName() + "_" + i, newCookies[i]);
            }

            for (int i = newCookies.length; i < oldCookieCount; i++) {
                removeCookieByName(sessionConfig.getLastAccessTimeCookieName() + "_" + i);
            }
        } finally {
            if (buffer != null) {
                buffer.release();
            }
        }
    }

    private String[] encodeSession(ByteBuf sessionData) throws Exception {
        // Zero cookies here is how store deletes every chunk of an emptied session.
        if (sessionData == null || sessionData.readableBytes() == 0) {
            return new String[]{};
        }

        ByteBuf encryptedData = null;
        ByteBuf cookie = null;
        try {
            encryptedData = crypto.encrypt(sessionData, bufferAllocator);
            String base64EncodedData = base64Encode(encryptedData);
            // Base64 encoding consumed the buffer's readable bytes, so the reader index is rewound
            // to sign the whole ciphertext.
            cookie = signer.sign(encryptedData.resetReaderIndex(), bufferAllocator);
            String encodedSessionCookie = base64EncodedData + COOKIE_SEPARATOR + base64Encode(cookie);

            if (encodedSessionCookie.length() <= sessionConfig.getMaxSessionCookieSize()) {
                return new String[] {
                        encodedSessionCookie
                };
            } else {
                // Split the value over several cookies of at most the maximum cookie size
                int cookiesCount = (int) Math.ceil((double) encodedSessionCookie.length() / (double) sessionConfig.getMaxSessionCookieSize());
                String[] result = new String[cookiesCount];
                for (int i = 0; i < cookiesCount; i++) {
                    int offset = i * sessionConfig.getMaxSessionCookieSize();
                    int endIndex = Math.min(offset + sessionConfig.getMaxSessionCookieSize(), encodedSessionCookie.length());
                    String cookieValue = encodedSessionCookie.substring(offset, endIndex);
                    result[i] = cookieValue;
                }
                return result;
            }
        } finally {
            if (encryptedData != null) {
                encryptedData.release();
            }
            if (cookie != null) {
                cookie.release();
            }
        }
    }

    private ByteBuf decodeSession(ImmutableList<Cookie> cookies) throws Exception {
        if (cookies.isEmpty()) {
            return Unpooled.EMPTY_BUFFER;
        }
        StringBuilder sessionCookieBuilder = new StringBuilder();
        for (Cookie cookie : cookies) {
            // Chunks arrive sorted by numeric suffix from readCookies, so concatenation rebuilds
            // the original value.
            sessionCookieBuilder.append(cookie.value());
        }
        String sessionCookie = sessionCookieBuilder.toString();
        String[] split = sessionCookie.split(COOKIE_SEPARATOR);
        // Any other count of parts is treated as malformed and yields an empty buffer, not an
        // exception.
        if (split.length != 2) {
            return Unpooled.buffer(0, 0);
        }
        ByteBuf sessionData = null;
        ByteBuf cookie = null;
        ByteBuf calculatedCookie = null;
        ByteBuf decryptedData = null;
        try {
            sessionData = base64Decode(bufferAllocator, split[0]);
            cookie = base64Decode(bufferAllocator, split[1]);
            calculatedCookie = signer.sign(sessionData, bufferAllocator);

            // The signature is recomputed over the received ciphertext, and it is decrypted only
            // when both signatures match byte for byte.
            if (ByteBufUtil.equals(cookie, calculatedCookie)) {
                // Rewound because signing read the ciphertext, so decryption sees it from its
                // first byte.
                decryptedData = crypto.decrypt(sessionData.resetReaderIndex(), bufferAllocator);
            } else {
                decryptedData = Unpooled.buffer(0, 0);
            }
        } finally {
            if (sessionData != null) {
                sessionData.touch().release();
            }
            if (cookie != null) {
                cookie.release();
            }
            if (calculatedCookie != null) {
                calculatedCookie.release();
            }
        }
        // The caller owns the returned buffer and must release it.
        return decryptedData.touch();
    }

    private String base64Encode(ByteBuf byteBuf) {
        // No line breaks, so the encoded text can be used as a cookie value.
        ByteBuf encodedBuffer = Base64.encode(byteBuf, false, Base64Dialect.STANDARD);
        try {
            return encodedBuffer.toString(CharsetUtil.UTF_8);
        } finally {
            encodedBuffer.release();
        }
    }

    private ByteBuf base64Decode(ByteBufAllocator bufferAllocator, String data) {
        ByteBuf dataBytes = ByteBufUtil.encodeString(bufferAllocator, CharBuffer.wrap(data), CharsetUtil.UTF_8);
        try {
            return Base64.decode(dataBytes, Base64Dialect.STANDARD);
        } finally {
            dataBytes.release();
        }
    }

    /**
     * Per-request snapshot of the cookies the browser sent, split into last-access chunks and data
     * chunks, each sorted by suffix.
     */
    static class CookieStorage {
        ImmutableList<Cookie> lastAccessCookies;
        ImmutableList<Cookie> dataCookies;

        public CookieStorage(ImmutableList<Cookie> lastAccessCookies, ImmutableList<Cookie> dataCookies) {
            this.lastAccessCookies = lastAccessCookies;
            this.dataCookies = dataCookies;
        }

        void clear() {
            lastAccessCookies = ImmutableList.of();
            dataCookies = ImmutableList.of();
        }
    }

    private CookieStorage loadCookieStorage() {
        Request request = requestProvider.get();
        // Reusing the cached storage lets store after load, or remove after store, act on the
        // state already changed in this request.
        Optional<CookieStorage> maybeReusable = request.maybeGet(CookieStorage.class);
        if (maybeReusable.isPresent()) {
            return maybeReusable.get();
        }

        CookieStorage result = new CookieStorage(
                readCookies(lastAccessCookieOrdering, request),
                readCookies(sessionCookieOrdering, request));

        request.add(CookieStorage.class, result);

        return result;
    }

    private ImmutableList<Cookie> readCookies(CookieOrdering cookieOrdering, Request request) {
        return cookieOrdering
                .immutableSortedCopy(
                        Iterables.filter(
                                request.getCookies(),
                                c -> cookieOrdering.cookiePattern.matcher(c.name()).matches()
                        )
                );
    }

    private void removeCookie(Cookie cookie) {
        removeCookieByName(cookie.name());
    }

    private void removeCookieByName(String name) {
        Cookie targetCookie = responseCookie(name);
        // An empty value with max age 0 tells the browser to delete the cookie.
        targetCookie.setValue("");
        targetCookie.setMaxAge(0);
    }

    private void setCookie(String name, String value) {
        Cookie targetCookie = responseCookie(name);
        targetCookie.setValue(value);
        if (cookieMaxAgeSeconds > 0) {
            targetCookie.setMaxAge(cookieMaxAgeSeconds);
        } else {
            targetCookie.setMaxAge(Cookie.UNDEFINED_MAX_AGE);
        }
    }

    private Cookie responseCookie(String name) {
        Response response = responseProvider.get();

        // Reuses a cookie already added to this response, so setting or removing the same name
        // twice in one request changes one cookie instead of adding a duplicate.
        Optional<Cookie> optionalCookie = response.getCookies().stream()
                .filter(c -> c.name().equals(name))
                .findFirst();

        return optionalCookie.orElseGet(() -> {
            Cookie cookie = response.cookie(name, "");

            // Apply cookie settings
            if (cookieConfig.getPath() != null) {
                cookie.setPath(cookieConfig.getPath());
            }
            if (cookieConfig.getDomain() != null) {
                cookie.setDomain(cookieConfig.getDomain());
            }
            cookie.setHttpOnly(cookieConfig.isHttpOnly());
            cookie.setSecure(cookieConfig.isSecure());

            return cookie;
        });
    }
}
