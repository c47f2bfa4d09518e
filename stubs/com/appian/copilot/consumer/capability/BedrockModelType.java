// Stand-in for the host platform's model capability table: the Bedrock models it knows.
package com.appian.copilot.consumer.capability;

public enum BedrockModelType {
    CLAUDE_THREE_HAIKU
}
