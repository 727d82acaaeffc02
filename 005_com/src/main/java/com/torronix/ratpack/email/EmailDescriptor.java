/*
 * Immutable outgoing email with sender name, sender and reply-to addresses, recipients, optional
 * BCC, subject and body, built only through static factories. ofHtmlAndText, ofBody and
 * fromHtmlAndText end in ofRecipients, which sends under VENDOR_NAME with no BCC. withStatus sends
 * under FROM_NAME and tags the subject. withBcc adds a blind copy and uses NO_REPLY_ADDRESS as
 * both sender and reply-to.
 */
package com.torronix.ratpack.email;

import com.google.common.collect.ImmutableList;
import com.torronix.enterprise.buildcachenode.Nullable;

import java.util.List;

public final class EmailDescriptor {

    private static final String FROM_NAME = "Develocity";
    private static final String VENDOR_NAME = "Example Corp";
    private static final String NO_REPLY_ADDRESS = "no-reply@mail.example";

    public final String fromName;
    public final String fromEmail;
    public final String replyToEmail;
    public final List<String> toEmail;
    public final @Nullable String bccEmail;

    public final String subject;
    public final EmailBody body;

    private EmailDescriptor(
        String fromName,
        String fromEmail,
        String replyToEmail,
        List<String> toEmail,
        @Nullable String bccEmail,
        String subject,
        EmailBody body
    ) {
        this.fromName = fromName;
        this.fromEmail = fromEmail;
        this.replyToEmail = replyToEmail;
        this.toEmail = toEmail;
        this.bccEmail = bccEmail;
        this.subject = subject;
        this.body = body;
    }

    public static EmailDescriptor withStatus(@Nullable String status, String subject, String replyTo, String to, EmailBody body) {
        // With status "FAILED" and subject "Build", the subject becomes "[", then FROM_NAME, then
        // ", FAILED] Build". Without a status, only FROM_NAME goes in the brackets.
        String prefix = status == null
            ? "[" + FROM_NAME + "] "
            : "[" + FROM_NAME + ", " + status + "] ";
        // The reply-to address doubles as the sender address.
        return new EmailDescriptor(FROM_NAME, replyTo, replyTo, ImmutableList.of(to), null, prefix + subject, body);
    }

    public static EmailDescriptor ofHtmlAndText(String subject, String to, String html, String text) {
        return ofBody(subject, to, new EmailBody(html, text));
    }

    public static EmailDescriptor ofBody(String subject, String to, EmailBody body) {
        // Replies go to NO_REPLY_ADDRESS.
        String replyTo = NO_REPLY_ADDRESS;
        // ImmutableList.of rejects a null recipient with NullPointerException.
        return ofRecipients(subject, replyTo, ImmutableList.of(to), body);
    }

    public static EmailDescriptor fromHtmlAndText(String subject, String replyTo, String to, String html, String text) {
        return ofRecipients(subject, replyTo, ImmutableList.of(to), new EmailBody(html, text));
    }

    public static EmailDescriptor ofRecipients(String subject, String replyTo, List<String> to, EmailBody body) {
        // Sender and reply-to addresses are both the given replyTo.
        return new EmailDescriptor(VENDOR_NAME, replyTo, replyTo, to, null, subject, body);
    }

    public static EmailDescriptor withBcc(String subject, String to, String html, String text, String bcc) {
        return new EmailDescriptor(VENDOR_NAME, NO_REPLY_ADDRESS, NO_REPLY_ADDRESS, ImmutableList.of(to), bcc, subject, new EmailBody(html, text));
    }

    @Override
    public String toString() {
        return describe();
    }

    /**
     * Leaves out the body, so logged descriptions carry only the envelope and subject. The
     * recipient list prints in list form, such as '[one, two]'.
     */
    String describe() {
        return "EmailDescriptor{" +
            "fromName='" + fromName + '\'' +
            ", fromEmail='" + fromEmail + '\'' +
            ", replyToEmail='" + replyToEmail + '\'' +
            ", toEmail='" + toEmail + '\'' +
            ", bccEmail='" + bccEmail + '\'' +
            ", subject='" + subject + '\'' +
            '}';
    }
}
