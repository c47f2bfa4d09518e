/*
 * Posts a record-chat request to the conversations path of the generative-AI client and returns a
 * SendRecordChatResponse. A successful reply is deserialized as is. An error reply or an
 * IOException becomes an assistant-role message read from a localized resource bundle, so callers
 * get a chat answer instead of an exception for those failures. URISyntaxException is not caught
 * and reaches the caller.
 */
package com.torneno.recordschatfield.api;

import com.torneno.common.monitoring.ProductMetricsAggregatedDataCollector;
import com.torneno.generativeai.api.GenerativeAiClient;
import com.torneno.generativeai.models.ResponseWrapper;
import com.torneno.recordschatfield.models.ConversationItem;
import com.torneno.recordschatfield.models.Prompt;
import com.torneno.recordschatfield.models.RecordChatDTO;
import com.torneno.recordschatfield.models.RecordChatRoleEnum;
import com.torneno.recordschatfield.models.ResponseError;
import com.torneno.recordschatfield.models.SendRecordChatResponse;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.ResourceBundle;

public class SingleRecordChatRestClient {
    private final GenerativeAiClient generativeAiClient;
    private static final String SEND_RECORD_CHAT_PATH = "/record-chat/v1/conversations";
    private static final String RESOURCE_BUNDLE = "com.torneno.components.recordsChatField.recordsChatField";
    public SingleRecordChatRestClient(
        GenerativeAiClient generativeAiClient
    ) {
        this.generativeAiClient = generativeAiClient;
    }

    public SendRecordChatResponse sendRecordChat(RecordChatDTO recordChatDTO, Locale locale) throws URISyntaxException {
        try {
            ResponseWrapper responseWrapper = generativeAiClient.executePostRequest(
                recordChatDTO, SEND_RECORD_CHAT_PATH
            );
            // On an error reply the error metric is counted and the prompt is still taken from the
            // ResponseError body, so the caller can show it beside the localized fallback message.
            if (responseWrapper.hasError()) {
                ProductMetricsAggregatedDataCollector.recordData("recordsChatField.error");
                ResponseError errorResponse =  responseWrapper.getErrorResponse(ResponseError.class);
                Prompt prompt = errorResponse.getPrompt();
                return new SendRecordChatResponse(new ConversationItem(RecordChatRoleEnum.ASSISTANT, ResourceBundle.getBundle(RESOURCE_BUNDLE, locale).getString("sendRecordChatErrorMessage")), prompt);
            }
            return responseWrapper.getSuccessResponse(SendRecordChatResponse.class);
        } catch (IOException e) {
            // A transport failure has no response body, so this fallback carries a null prompt.
            // The bundle is loaded only on these failure paths, so a missing bundle or key shows
            // up here as MissingResourceException.
            return new SendRecordChatResponse(new ConversationItem(RecordChatRoleEnum.ASSISTANT, ResourceBundle.getBundle(RESOURCE_BUNDLE, locale).getString("sendRecordChatErrorMessage")), null);
        }
    }
}
