// Stand-in for the host platform's generative AI client: an AI service's status and JSON body.
package com.torneno.generativeai.models;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;

import java.io.IOException;

public class ResponseWrapper {
    /** Reads models that have final fields and one constructor through its parameter names. */
    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new ParameterNamesModule());
    private final int status;
    private final String body;

    public ResponseWrapper(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public boolean hasError() {
        return status >= 400;
    }

    public <T> T getSuccessResponse(Class<T> type) throws IOException {
        return MAPPER.readValue(body, type);
    }

    public <T> T getErrorResponse(Class<T> type) throws IOException {
        return MAPPER.readValue(body, type);
    }
}
