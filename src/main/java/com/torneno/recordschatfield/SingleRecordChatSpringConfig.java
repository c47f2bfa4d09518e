/*
 * Wires the record-chat feature into the Spring context and pulls in the generative-AI
 * configuration through @Import. A GenerativeAiClient feeds the REST client, and the REST client
 * plus an AiAuditor feed the chat function. Both expression functions are then handed to one
 * FunctionSupplier, keyed by their FN_ID values.
 */
package com.torneno.recordschatfield;

import com.appian.aiservices.audit.AiAuditor;
import com.appian.copilot.consumer.capability.ModelCapabilitySupport;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.generativeai.GenerativeAiSpringConfig;
import com.torneno.generativeai.api.GenerativeAiClient;
import com.torneno.object.remote.RemoteRegistry;
import com.torneno.recordschatfield.api.SingleRecordChatRestClient;
import com.torneno.recordschatfield.functions.IsBedrockRegionSupportedFunction;
import com.torneno.recordschatfield.functions.SingleRecordChatFunction;

import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import(GenerativeAiSpringConfig.class)
public class SingleRecordChatSpringConfig {
    @Bean
    public FunctionSupplier singleRecordChatFunctionSupplier(
        IsBedrockRegionSupportedFunction isBedrockRegionSupportedFunction,
        SingleRecordChatFunction singleRecordChatFunction
    ) {
        // Map.ofEntries rejects duplicate or null keys, so the two FN_ID values must stay distinct
        // or the supplier bean fails when the context starts.
        return new FunctionSupplier(Map.ofEntries(
            Map.entry(IsBedrockRegionSupportedFunction.FN_ID, isBedrockRegionSupportedFunction),
            Map.entry(SingleRecordChatFunction.FN_ID, singleRecordChatFunction)
        ));
    }

    @Bean
    public IsBedrockRegionSupportedFunction isBedrockRegionSupportedFunction(
        RemoteRegistry remoteRegistry,
        ModelCapabilitySupport modelCapabilitySupport
    ) {
        return new IsBedrockRegionSupportedFunction(remoteRegistry, modelCapabilitySupport);
    }

    @Bean
    SingleRecordChatRestClient singleRecordChatRestClient(
        GenerativeAiClient generativeAiClient
    ) {
        return new SingleRecordChatRestClient(generativeAiClient);
    }

    @Bean
    SingleRecordChatFunction singleRecordChatFunction(
        SingleRecordChatRestClient singleRecordChatRestClient,
        AiAuditor aiAuditor
    ) {
        return new SingleRecordChatFunction(singleRecordChatRestClient, aiAuditor);
    }
}
