/*
 * Answers whether the Bedrock region configured on the aiSkill remote service can run the fixed
 * model type used by record chat, with the capabilities this class requires. The expression
 * function reads no arguments. It reads the region string, asks ModelCapabilitySupport, and
 * returns the answer as a boolean value.
 */
package com.torneno.recordschatfield.functions;

import com.appian.copilot.consumer.capability.BedrockModelType;
import com.appian.copilot.consumer.capability.ModelCapabilities;
import com.appian.copilot.consumer.capability.ModelCapabilitySupport;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.object.remote.RemoteRegistry;
import com.torneno.object.remote.aiskill.AiSkill;

import software.amazon.awssdk.regions.Region;

public class IsBedrockRegionSupportedFunction extends Function {
    private static final long serialVersionUID = 1L;
    public static final Id FN_ID = new Id(Domain.SYS, "isBedrockRegionSupported");
    private static final BedrockModelType RECORDS_CHAT_BEDROCK_MODEL_TYPE = BedrockModelType.CLAUDE_THREE_HAIKU;
    static final int MAX_INPUT_CONTEXT_WINDOW = 512;
    /**
     * Built once and shared by every call. The region's model must meet two requirements: a
     * maximum input context window of MAX_INPUT_CONTEXT_WINDOW, and gated set to true.
     */
    private static final ModelCapabilities SUPPORTED_MODEL_CAPABILITIES =
        ModelCapabilities.builder()
            .maxInputContextWindow(MAX_INPUT_CONTEXT_WINDOW)
            .isGated(true)
            .build();
    /**
     * Transient keeps the injected collaborators out of Java serialization of the function.
     */
    private final transient RemoteRegistry remoteRegistry;
    private final transient ModelCapabilitySupport modelCapabilitySupport;

    public IsBedrockRegionSupportedFunction(RemoteRegistry remoteRegistry, ModelCapabilitySupport modelCapabilitySupport) {
        this.remoteRegistry = remoteRegistry;
        this.modelCapabilitySupport = modelCapabilitySupport;
    }

    @Override
    public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext appianScriptContext) throws ScriptException {
        // Both bounds passed to check are zero, and eval reads nothing from the argument array.
        check(value, 0, 0);
        // The service registered under the key aiSkill is cast to AiSkill; any other registered
        // type fails here with ClassCastException.
        AiSkill aiSkill = (AiSkill) remoteRegistry.getRemoteService("aiSkill");
        String bedrockRegion = aiSkill.getBedrockRegion();
        boolean isSupported = modelCapabilitySupport.isSupported(RECORDS_CHAT_BEDROCK_MODEL_TYPE, Region.of(bedrockRegion), SUPPORTED_MODEL_CAPABILITIES);
        // A supported region maps to BOOLEAN 1 and an unsupported one to BOOLEAN 0.
        return (isSupported ?  Type.BOOLEAN.valueOf(1) : Type.BOOLEAN.valueOf(0));
    }
}
