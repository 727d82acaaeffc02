package com.torronix.ratpack.email;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface SmtpEmailSenderFeature extends Feature2<SmtpServerConfig> {}
