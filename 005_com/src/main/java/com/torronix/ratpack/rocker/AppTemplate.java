package com.torronix.ratpack.rocker;

import com.fizzed.rocker.RockerModel;
import com.fizzed.rocker.RockerOutput;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.Raw;
import com.google.common.escape.Escaper;
import com.google.common.escape.Escapers;
import com.torronix.enterprise.edgenode.EncodedHtml;
import com.torronix.enterprise.edgenode.AppPathResolver;
import com.torronix.enterprise.edgenode.CsrfGuard;
import com.torronix.ratpack.asset.AssetManifest;
import com.torronix.ratpack.browsersecurity.csp.CspNonce;

import java.io.IOException;
import java.util.Locale;
import java.util.Optional;

import ratpack.exec.Execution;

public abstract class AppTemplate extends DefaultRockerTemplate {

    public AppTemplate(RockerModel rockerModel) {
        super(rockerModel);
    }

    private static final Escaper JS_ESCAPER = Escapers.builder()
        .addEscape('&', "\\u0026")
        .addEscape('<', "\\u003c").addEscape('>', "\\u003e")
        .build();

    /**
     * Uses toString() of the argument, so a null argument throws.
     */
    public Raw jsLiteral(Object javascriptLiteral) throws IOException {
        // to encode `/script` in strings
        return super.raw(JS_ESCAPER.escape(javascriptLiteral.toString()));
    }

    public Raw encodedRaw(EncodedHtml encodedHtml) throws IOException {
        return super.raw(encodedHtml.value);
    }

    protected EncodedHtml formatEncoded(String formatString, String... params) {
        return EncodedHtml.format(formatString, params);
    }

    /**
     * Writes the snippet directly into this template's output and returns "", so the expression
     * itself adds no text.
     */
    public String renderSnippet(Fragment snippet) throws IOException {
        snippet.renderTo(this);
        return "";
    }

    public RockerOutput<?> output() {
        return __internal.getOut();
    }

    /**
     * Writes the given HTML without escaping.
     * Use `@encodedRaw` template function to avoid nesting `Raw`.
     */
    protected Raw rawHtml(String unsafeHtml) throws IOException {
        return super.raw(unsafeHtml);
    }

    public String assetUrl(String path) {
        return AssetManifest.urlFor(path);
    }

    /**
     * @see AppPathResolver
     */
    public String appPath(String relativePath) {
        // Requires an AppPathResolver in the current execution; calling it outside one fails.
        return Execution.current().get(AppPathResolver.class).resolve(relativePath);
    }

    /**
     * Builds a hidden form input carrying the CSRF token.
     */
    public CsrfFormInput csrfInput() {
        return CsrfFormInput.create(csrfFieldName(), csrfToken());
    }

    protected String csrfToken() {
        return CsrfGuard.currentToken();
    }

    protected String csrfFieldName() {
        // Form field name for the token; the checking side must read the same name.
        return "_csrf_mitigation";
    }

    public String toLowerRoot(String string) {
        return string.toLowerCase(Locale.ROOT);
    }

    /**
     * Use {@link #rawHtml(String)} unless using an encoded fragment.
     * Use {@link #encodedRaw(EncodedHtml)} in that case.
     */
    @SuppressWarnings("ALL") // unsupported part of the API
    @Override
    @Deprecated
    public Raw raw(Object obj) {
        // Blocks the generic unescaped-output entry point so raw output has to go through rawHtml
        // or encodedRaw.
        throw new UnsupportedOperationException();
    }

    /**
     * Use {@link #rawHtml(String)} unless using an encoded fragment.
     * Use {@link #encodedRaw(EncodedHtml)} in that case.
     */
    @Override
    @Deprecated
    public Raw raw(String s) {
        throw new UnsupportedOperationException();
    }

    public Optional<String> cspNonce() {
        // Empty when the current execution has no CspNonce, for example when no policy set one.
        return Execution.current()
            .maybeGet(CspNonce.class)
            .map(CspNonce::asString);
    }

    /**
     * Creates the {@link com.torronix.ratpack.rocker.InlineJs} template, which wraps its body
     * in a script tag carrying the CSP nonce.
     *
     * @see com.torronix.ratpack.rocker.InlineJs
     * @see CspNonceAttribute
     */
    public InlineJs inlineJs() {
        return InlineJs.create();
    }

    public CspNonceAttribute cspNonceAttribute() {
        return CspNonceAttribute.create();
    }

}
