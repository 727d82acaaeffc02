/*
 * Base for Rocker templates, with helpers for raw output, nested fragments, asset and app paths,
 * CSRF form fields and CSP nonces. The inherited raw methods are disabled, so unescaped output has
 * to go through rawJs, rawHtml or rawUnsafe. Each of those calls the parent's raw directly.
 */
package com.torronix.enterprise.edgenode;

import com.fizzed.rocker.RockerModel;
import com.fizzed.rocker.RockerOutput;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.Raw;
import com.google.common.escape.Escaper;
import com.google.common.escape.Escapers;
import com.torronix.ratpack.rocker.CspNonceAttribute;
import com.torronix.ratpack.rocker.CsrfFormInput;
import com.torronix.ratpack.rocker.InlineJs;

import java.io.IOException;
import java.util.Locale;
import java.util.Optional;

import ratpack.exec.Execution;

public abstract class BaseRockerTemplate extends DefaultRockerTemplate {

    public BaseRockerTemplate(RockerModel model) {
        super(model);
    }

    /**
     * Rewrites &, < and > as JavaScript unicode escapes, so a literal placed in an inline script
     * cannot produce markup such as a closing script tag. Inside a JS string the escapes decode
     * back to the same characters.
     */
    private static final Escaper ESCAPER = Escapers.builder()
        .addEscape('&', "\\u0026")
        .addEscape('<', "\\u003c")
        .addEscape('>', "\\u003e")
        .build();

    public Raw rawJs(Object javascriptLiteral) throws IOException {
        // Calls toString on the argument, so a null argument throws NullPointerException.
        return super.raw(ESCAPER.escape(javascriptLiteral.toString()));
    }
    
    public Raw rawHtml(EncodedHtml encodedHtml) throws IOException {
        return super.raw(encodedHtml.value);
    }

    protected EncodedHtml formatHtml(String formatString, String... params) {
        return EncodedHtml.format(formatString, params);
    }

    public String include(RockerFragment snippet) throws IOException {
        // The fragment writes straight into this template's output. The empty string returned lets
        // the call sit in a template expression without adding any text.
        snippet.renderInto(this);
        return "";
    }

    public RockerOutput<?> getOut() {
        return this.__internal.getOut();
    }

    /**
     * Renders the given HTML without escaping.
     *
     * @param unsafeHtml unsafe / not encoded HTML string
     * @return an unescaped version of the input string
     * @throws IOException if there is an {@link IOException}
     */
    protected Raw rawUnsafe(String unsafeHtml) throws IOException {
        return super.raw(unsafeHtml);
    }

    public String assetPath(String path) {
        return AssetLookup.resolveCurrent(path);
    }

    public String appPath(String path) {
        return Execution.current().get(AppPathResolver.class).resolve(path);
    }

    public CsrfFormInput csrfFormInput() {
        return CsrfFormInput.create(csrfParamName(), csrfToken());
    }

    protected String csrfToken() {
        return CsrfGuard.currentToken();
    }

    protected String csrfParamName() {
        return "_csrf_mitigation";
    }

    public String toLowerCaseRoot(String value) {
        return value.toLowerCase(Locale.ROOT);
    }

    /**
     * Both raw overrides throw, so subclasses cannot bypass the named helpers. Those helpers call
     * super.raw and are not affected.
     */
    @Deprecated
    @Override
    public Raw raw(Object value) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public Raw raw(String string) {
        throw new UnsupportedOperationException();
    }

    public Optional<String> currentUserId() {
        return Execution.current().maybeGet(CspNonce.class).map(CspNonce::getNonceValue);
    }

    public InlineJs inlineJs() {
        return InlineJs.create();
    }

    public CspNonceAttribute cspNonce() {
        return CspNonceAttribute.create();
    }
}
