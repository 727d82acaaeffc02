/*
 * Holds the sender name, addresses, subject and body of one outgoing email, built only through
 * static factories. Every factory sets a constant sender name and copies the sender address into
 * reply-to. createSimple, createToDefault and createWithBcc send from the no-reply constant, while
 * createFrom and create take the sender address from the caller. createWithStatus prefixes the
 * subject with the product name and an optional status. describe, used by toString and for
 * logging, leaves out the body.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class EmailDescriptor {

    private static final String PRODUCT_NAME = "Develocity";
    private static final String VENDOR_NAME = "Acme Corp";
    private static final String NO_REPLY_ADDRESS = "no-reply@acme.example";

    public final String fromName;
    public final String fromEmail;
    public final String replyToEmail;
    /**
     * Whatever list the caller passed to create; the single-recipient factories wrap one address
     * in an immutable list.
     */
    public final List<String> toEmails;
    /**
     * Null in every factory except createWithBcc; MandrillEmailSender sends null as an empty
     * string.
     */
    public final String bccEmail;
    public final String subject;
    public final EmailBody body;

    private EmailDescriptor(
        String fromName,
        String fromEmail,
        String replyToEmail,
        List<String> toEmails,
        String bccEmail,
        String subject,
        EmailBody body
    ) {
        this.fromName = fromName;
        this.fromEmail = fromEmail;
        this.replyToEmail = replyToEmail;
        this.toEmails = toEmails;
        this.bccEmail = bccEmail;
        this.subject = subject;
        this.body = body;
    }

    /**
     * Subject prefix example, with P standing for PRODUCT_NAME: status "FAILED" and subject "Build
     * done" give "[P, FAILED] Build done", and a null status gives "[P] Build done". The sender
     * name here is PRODUCT_NAME, while the other factories use VENDOR_NAME.
     */
    public static EmailDescriptor createWithStatus(@Nullable String status, String subject, String fromEmail, String toEmail, EmailBody body) {
        String qualifier = status == null ? "[" + PRODUCT_NAME + "] " : "[" + PRODUCT_NAME + ", " + status + "] ";
        return new EmailDescriptor(
            PRODUCT_NAME,
            fromEmail,
            fromEmail,
            ImmutableList.of(toEmail),
            null,
            qualifier + subject,
            body
        );
    }

    public static EmailDescriptor createSimple(
        String subject,
        String toEmail,
        String htmlBody,
        String textBody
    ) {
        return createToDefault(subject, toEmail, new EmailBody(htmlBody, textBody));
    }

    public static EmailDescriptor createToDefault(
        String subject,
        String toEmail,
        EmailBody body
    ) {
        // Sends from the no-reply constant, which also becomes the reply-to address.
        return create(subject, NO_REPLY_ADDRESS, ImmutableList.of(toEmail), body);
    }

    public static EmailDescriptor createFrom(
        String subject,
        String fromEmail,
        String toEmail,
        String htmlBody,
        String textBody
    ) {
        return create(subject, fromEmail, ImmutableList.of(toEmail), new EmailBody(htmlBody, textBody));
    }

    /**
     * Shared path for createToDefault and createFrom, with VENDOR_NAME as sender name and no bcc.
     */
    public static EmailDescriptor create(
        String subject,
        String fromEmail,
        List<String> toEmails,
        EmailBody body
    ) {
        return new EmailDescriptor(
            VENDOR_NAME,
            fromEmail,
            fromEmail,
            toEmails,
            null,
            subject,
            body
        );
    }

    /**
     * The only factory that sets bccEmail; sender and reply-to are both the no-reply constant.
     */
    public static EmailDescriptor createWithBcc(
        String subject,
        String toEmail,
        String htmlBody,
        String textBody,
        String bccEmail
    ) {
        return new EmailDescriptor(
            VENDOR_NAME,
            NO_REPLY_ADDRESS,
            NO_REPLY_ADDRESS,
            ImmutableList.of(toEmail),
            bccEmail,
            subject,
            new EmailBody(htmlBody, textBody)
        );
    }

    @Override
    public String toString() {
        return describe();
    }

    /**
     * The "toEmail" label prints the whole recipient list, e.g. "[a, b]" for two recipients.
     */
    String describe() {
        return "EmailDescriptor{" +
            "fromName='" + fromName + '\'' +
            ", fromEmail='" + fromEmail + '\'' +
            ", replyToEmail='" + replyToEmail + '\'' +
            ", toEmail='" + toEmails + '\'' +
            ", bccEmail='" + bccEmail + '\'' +
            ", subject='" + subject + '\'' +
            '}';
    }
}
