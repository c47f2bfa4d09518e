// Stand-in for the host platform's generative AI client: posts JSON to the AI service over HTTP.
package com.torneno.generativeai.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneno.generativeai.models.ResponseWrapper;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class GenerativeAiClient {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final HttpClient httpClient = HttpClient.newHttpClient();
    private final String baseUrl;

    public GenerativeAiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * An unreachable service gives an IOException; an error status is left to the wrapper.
     */
    public ResponseWrapper executePostRequest(Object body, String path) throws IOException, URISyntaxException {
        HttpRequest request = HttpRequest.newBuilder(new URI(baseUrl + path))
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(MAPPER.writeValueAsString(body)))
            .build();
        try {
            HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
            return new ResponseWrapper(response.statusCode(), response.body());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
