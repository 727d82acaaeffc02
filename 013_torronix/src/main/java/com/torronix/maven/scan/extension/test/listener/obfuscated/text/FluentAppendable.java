/*
 * Implementers supply appendChar, appendSequence and appendRange, which return the fluent type,
 * and the three Appendable append methods delegate to them.
 */
package com.torronix.maven.scan.extension.test.listener.obfuscated.text;

import java.io.IOException;

public interface FluentAppendable extends Appendable {

    FluentAppendable appendChar(char c);

    FluentAppendable appendSequence(CharSequence csq);

    FluentAppendable appendRange(CharSequence csq, int start, int end);

    /**
     * None of the three delegates can throw a checked IOException, so the throws clauses only
     * match Appendable's signatures.
     */
    @Override
    default Appendable append(char c) throws IOException {
        return this.appendChar(c);
    }

    @Override
    default Appendable append(CharSequence csq, int start, int end) throws IOException {
        return this.appendRange(csq, start, end);
    }

    @Override
    default Appendable append(CharSequence csq) throws IOException {
        return this.appendSequence(csq);
    }

}
