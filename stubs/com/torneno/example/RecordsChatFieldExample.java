// Example of the host's part, not part of the plug-in: it builds the Spring context as the host
// platform does, with stand-ins of the host's services, and evaluates both functions once.
package com.torneno.example;

import com.appian.aiservices.audit.AiAuditor;
import com.appian.copilot.consumer.capability.ModelCapabilitySupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.generativeai.StubRecordChatService;
import com.torneno.object.remote.RemoteRegistry;
import com.torneno.object.remote.aiskill.AiSkill;
import com.torneno.recordschatfield.SingleRecordChatSpringConfig;
import com.torneno.recordschatfield.functions.IsBedrockRegionSupportedFunction;
import com.torneno.recordschatfield.functions.SingleRecordChatFunction;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public final class RecordsChatFieldExample {
    private RecordsChatFieldExample() {
    }

    /**
     * The host's services as beans, then the plug-in's configuration; the chat service is the
     * setting generativeai.url.
     */
    public static AnnotationConfigApplicationContext createContext(String bedrockRegion) {
        RemoteRegistry remoteRegistry = new RemoteRegistry();
        remoteRegistry.register("aiSkill", new AiSkill(bedrockRegion));
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.registerBean(RemoteRegistry.class, () -> remoteRegistry);
        context.registerBean(ModelCapabilitySupport.class);
        context.registerBean(AiAuditor.class);
        context.register(SingleRecordChatSpringConfig.class);
        context.refresh();
        return context;
    }

    /** A JSON object becomes a MAP, an array a LIST_OF_MAP, null a null value, else a STRING of its text. */
    public static Value<?> toValue(JsonNode node) {
        if (node.isObject()) {
            Map.Entry<String, JsonNode>[] entries = node.properties().toArray(new Map.Entry[0]);
            return Type.MAP.valueOf(new ImmutableDictionary(
                Arrays.stream(entries).map(Map.Entry::getKey).toArray(String[]::new),
                Arrays.stream(entries).map(entry -> toValue(entry.getValue())).toArray(Value[]::new)));
        }
        if (node.isArray()) {
            ImmutableDictionary[] maps = new ImmutableDictionary[node.size()];
            for (int i = 0; i < maps.length; i++) {
                maps[i] = (ImmutableDictionary) toValue(node.get(i)).getValue();
            }
            return Type.LIST_OF_MAP.valueOf(maps);
        }
        return Type.STRING.valueOf(node.isNull() ? null : node.asText());
    }

    /** sendRecordChat's arguments from a JSON object, in the order of its keywords. */
    public static Value[] arguments(SingleRecordChatFunction chat, JsonNode input) {
        return Arrays.stream(chat.getKeywords()).map(keyword -> toValue(input.path(keyword))).toArray(Value[]::new);
    }

    /** Evaluates both functions, sendRecordChat with the arguments in the JSON file args[0]. */
    public static void main(String[] args) throws Exception {
        StubRecordChatService service = null;
        if (System.getProperty("generativeai.url") == null) {
            service = new StubRecordChatService(0);
            System.setProperty("generativeai.url", service.getUrl());
        }
        try (AnnotationConfigApplicationContext context = createContext(System.getProperty("bedrockRegion", "us-east-1"))) {
            FunctionSupplier functions = context.getBean(FunctionSupplier.class);
            AppianScriptContext scriptContext = new AppianScriptContext(new Session(), Locale.getDefault());
            System.out.println(functions.getFunction(IsBedrockRegionSupportedFunction.FN_ID)
                .eval(new EvalPath(), new Value[0], scriptContext));
            SingleRecordChatFunction chat = (SingleRecordChatFunction) functions.getFunction(SingleRecordChatFunction.FN_ID);
            JsonNode input = new ObjectMapper().readTree(new File(args[0]));
            System.out.println(chat.eval(new EvalPath(), arguments(chat, input), scriptContext));
        } finally {
            if (service != null) {
                service.stop();
            }
        }
    }
}
