/*
 * Pair of HTML and plain-text renderings of one email; toString prints both in full, so logging it
 * writes out the whole content.
 */
package com.torronix.enterprise.edgenode;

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
