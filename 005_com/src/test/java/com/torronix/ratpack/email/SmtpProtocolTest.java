/*
 * Checks the properties SMTP_STARTTLS builds with a customizer that does nothing. STARTTLS is
 * enabled as the string "true" and no socket factory class is set, so the connection opens in
 * plain text.
 */
package com.torronix.ratpack.email;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class SmtpProtocolTest {

    @Test
    void startTlsConnectsInPlainTextBeforeTheUpgrade() {
        Properties properties = SmtpProtocol.SMTP_STARTTLS.buildProperties(builder -> {});

        assertEquals("true", properties.get("mail.smtp.starttls.enable"));
        assertNull(properties.get("mail.smtp.socketFactory.class"));
    }
}
