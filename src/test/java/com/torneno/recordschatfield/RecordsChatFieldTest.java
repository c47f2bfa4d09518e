/*
 * Builds a host Spring context through RecordsChatFieldExample for each function lookup and
 * evaluates the plug-in's two expression functions the way the engine calls them. The context's
 * Bedrock region decides the region-support answer. The generativeai.url system property, set just
 * before the context is built, decides where sendRecordChat posts. Chat cases load a fresh copy of
 * stubs/chat.json, change it for the case, and pass it through chat(), which checks the assistant
 * role and returns the reply content and prompt text.
 */
package com.torneno.recordschatfield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.example.RecordsChatFieldExample;
import com.torneno.generativeai.StubRecordChatService;
import com.torneno.recordschatfield.functions.IsBedrockRegionSupportedFunction;
import com.torneno.recordschatfield.functions.SingleRecordChatFunction;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs both functions as the host joins them, against the stand-in chat service.
 */
class RecordsChatFieldTest {
    private static final AppianScriptContext CONTEXT = new AppianScriptContext(new Session(), Locale.ENGLISH);
    /**
     * Tests compare replies to this English bundle text because the context is English; any failed
     * chat call is expected to produce it as the assistant content.
     */
    private static final String ERROR_MESSAGE = ResourceBundle
        .getBundle("com.torneno.components.recordsChatField.recordsChatField", Locale.ENGLISH)
        .getString("sendRecordChatErrorMessage");
    /**
     * All tests share one server on a free port, started once before them and stopped after all of
     * them.
     */
    private static StubRecordChatService service;

    @BeforeAll
    static void startService() throws IOException {
        service = new StubRecordChatService(0);
    }

    @AfterAll
    static void stopService() {
        service.stop();
    }

    /** The function registered under fnId, in a host context for the region and chat service. */
    private static Function function(String region, String url, Id fnId) {
        // This must be set before createContext, because the client bean reads the property when
        // the context refreshes; the property is JVM-wide, so the latest call decides the URL.
        System.setProperty("generativeai.url", url);
        return RecordsChatFieldExample.createContext(region).getBean(FunctionSupplier.class).getFunction(fnId);
    }

    private static ObjectNode sample() throws IOException {
        // The path is relative to the working directory. Each call parses a new tree, so a test's
        // edits never reach another test.
        return (ObjectNode) new ObjectMapper().readTree(new File("stubs/chat.json"));
    }

    /** Evaluates sendRecordChat on the input and returns {conversationItem content, prompt}. */
    private static String[] chat(ObjectNode input, String url) throws ScriptException {
        // us-east-1 is in the model's region list, so the chat function runs with a supported
        // region.
        SingleRecordChatFunction chat = (SingleRecordChatFunction) function("us-east-1", url, SingleRecordChatFunction.FN_ID);
        ImmutableDictionary result = (ImmutableDictionary) chat.eval(
            new EvalPath(), RecordsChatFieldExample.arguments(chat, input), CONTEXT).getValue();
        ImmutableDictionary item = (ImmutableDictionary) result.get("conversationItem").getValue();
        assertEquals("ASSISTANT", item.get("role").toString());
        // Value.toString gives "" for a null value, so a missing prompt comes back as an empty
        // string rather than null.
        return new String[] {item.get("content").toString(), result.get("prompt").toString()};
    }

    @Test
    void regionSupportFollowsTheModelsRegions() throws ScriptException {
        Function supported = function("us-east-1", service.getUrl(), IsBedrockRegionSupportedFunction.FN_ID);
        // A BOOLEAN is held as 1 or 0. us-east-1 is listed for the model and gives "1"; af-south-1
        // is not listed and gives "0".
        assertEquals("1", supported.eval(new EvalPath(), new Value[0], CONTEXT).toString());
        assertEquals("0", function("af-south-1", service.getUrl(), IsBedrockRegionSupportedFunction.FN_ID)
            .eval(new EvalPath(), new Value[0], CONTEXT).toString());
        // The function takes no arguments, so a single argument must fail the count check.
        assertThrows(ScriptException.class, () -> supported.eval(new EvalPath(), new Value[1], CONTEXT));
    }

    @Test
    void chatAnswersFromTheRecord() throws Exception {
        String[] reply = chat(sample(), service.getUrl());
        // The reply lists "displayName: value" for each field whose name or display name appears
        // in the question; "email" matches one field.
        assertEquals("Email: ada@example.com", reply[0]);
        assertTrue(reply[1].contains("USER: What is the email of this customer?"), reply[1]);
    }

    @Test
    void serviceErrorGivesBundleMessageAndPrompt() throws Exception {
        // With the third message removed, the conversation no longer ends with a user question, so
        // the service answers 400 but still sends the prompt it built.
        ObjectNode input = sample();
        ((ArrayNode) input.get("messages")).remove(2);
        String[] reply = chat(input, service.getUrl());
        assertEquals(ERROR_MESSAGE, reply[0]);
        assertTrue(reply[1].contains("ASSISTANT: It is a customer of the shop."), reply[1]);
    }

    @Test
    void unreachableServiceGivesBundleMessageAndNoPrompt() throws Exception {
        // Nothing is expected to listen on port 1, so the client throws IOException and no prompt
        // exists.
        String[] reply = chat(sample(), "http://localhost:1");
        assertEquals(ERROR_MESSAGE, reply[0]);
        assertEquals("", reply[1]);
    }

    @Test
    void badInputsAreScriptExceptions() throws Exception {
        // The JSON string "[1, 2]" becomes a STRING value rather than a MAP, which is what makes
        // the record data invalid here.
        ObjectNode notAnObject = sample().put("recordData", "[1, 2]");
        assertThrows(ScriptException.class, () -> chat(notAnObject, service.getUrl()));
        ObjectNode noMessages = sample();
        noMessages.putArray("messages");
        assertThrows(ScriptException.class, () -> chat(noMessages, service.getUrl()));
        Function chat = function("us-east-1", service.getUrl(), SingleRecordChatFunction.FN_ID);
        // Five arguments lies outside the count sendRecordChat accepts.
        assertThrows(ScriptException.class, () -> chat.eval(new EvalPath(), new Value[5], CONTEXT));
    }

    @Test
    void unreadableRelatedMetadataDoesNotStopTheChat() throws Exception {
        ObjectNode input = sample();
        // The null becomes a null STRING value. The service then gets no related names, and the
        // empty joiner prints only its prefix and suffix: "Related record types: \n".
        input.putNull("relatedRecordMetadata");
        String[] reply = chat(input, service.getUrl());
        assertEquals("Email: ada@example.com", reply[0]);
        assertTrue(reply[1].contains("Related record types: \n"), reply[1]);
    }
}
