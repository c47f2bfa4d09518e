// Stand-in for the host platform's AI skill service: only the Bedrock region it runs against.
package com.torneno.object.remote.aiskill;

public class AiSkill {
    private final String bedrockRegion;

    public AiSkill(String bedrockRegion) {
        this.bedrockRegion = bedrockRegion;
    }

    public String getBedrockRegion() {
        return bedrockRegion;
    }
}
