/*
 * Immutable pair of the HTML and plain-text forms of one email body; toString prints both in full.
 */
package com.torronix.ratpack.email;

public final class EmailBody {
    public final String html;
    public final String text;

    public EmailBody(String html, String text) {
        this.html = html;
        this.text = text;
    }

    @Override
    public String toString() {
        return "EmailBody{" +
            "html='" + html + '\'' +
            ", text='" + text + '\'' +
            '}';
    }
}
