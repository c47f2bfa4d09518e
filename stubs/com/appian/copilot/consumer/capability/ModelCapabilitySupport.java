// Stand-in for the host platform's model capability table, holding its one model: which regions
// offer a Bedrock model and what the model offers there.
package com.appian.copilot.consumer.capability;

import java.util.Map;
import java.util.Set;

import software.amazon.awssdk.regions.Region;

public class ModelCapabilitySupport {
    private static final Map<BedrockModelType, ModelCapabilities> CAPABILITIES = Map.of(
        BedrockModelType.CLAUDE_THREE_HAIKU,
        ModelCapabilities.builder().maxInputContextWindow(200_000).isGated(true).build()
    );
    private static final Map<BedrockModelType, Set<String>> REGIONS = Map.of(
        BedrockModelType.CLAUDE_THREE_HAIKU,
        Set.of("us-east-1", "us-west-2", "ca-central-1", "sa-east-1", "eu-central-1", "eu-west-1", "eu-west-2",
            "eu-west-3", "ap-northeast-1", "ap-northeast-2", "ap-south-1", "ap-southeast-1", "ap-southeast-2")
    );

    /**
     * True when the region offers the model and the model's context window and gating meet the
     * requested ones.
     */
    public boolean isSupported(BedrockModelType model, Region region, ModelCapabilities required) {
        ModelCapabilities offered = CAPABILITIES.get(model);
        return REGIONS.get(model).contains(region.id())
            && offered.getMaxInputContextWindow() >= required.getMaxInputContextWindow()
            && offered.isGated() == required.isGated();
    }
}
