// Stand-in for the host platform's AI auditor: one log line per audited exchange.
package com.appian.aiservices.audit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AiAuditor {
    private static final Logger LOG = LoggerFactory.getLogger(AiAuditor.class);

    public enum Feature {
        RECORD_CHAT_COMPONENT
    }

    public void auditExecution(Feature feature, String source, String input, String output) {
        LOG.info("AI audit {} (source {}): input={} output={}", feature, source, input, output);
    }
}
