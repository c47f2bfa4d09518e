// Stand-in for the record chat service, an LLM service that can't be had here: it builds the
// prompt from the request and answers from the record data the last user message asks about.
package com.torneno.generativeai;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.StringJoiner;

public class StubRecordChatService {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final HttpServer server;

    /** Starts serving on 127.0.0.1 at the port, or at a free one for 0. */
    public StubRecordChatService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/record-chat/v1/conversations", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonNode request = MAPPER.readTree(exchange.getRequestBody());
        JsonNode conversation = request.path("conversation");
        JsonNode items = conversation.path("conversationItems");
        JsonNode last = items.path(items.size() - 1);
        ObjectNode answer = MAPPER.createObjectNode();
        answer.putObject("prompt").put("text", prompt(request));
        int status = 200;
        if (!"USER".equals(last.path("role").asText()) || last.path("content").asText().isBlank()) {
            status = 400;
            answer.putObject("error").put("message", "The conversation must end with a question from the user");
        } else {
            answer.putObject("conversationItem").put("role", "ASSISTANT")
                .put("content", reply(conversation, last.path("content").asText()));
        }
        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String prompt(JsonNode request) {
        JsonNode conversation = request.path("conversation");
        JsonNode metadata = conversation.path("recordMetadata");
        StringBuilder prompt = new StringBuilder()
            .append(request.path("template").asText()).append('\n')
            .append(request.path("instructions").asText()).append('\n')
            .append("Record type ").append(metadata.path("name").asText()).append(": ")
            .append(metadata.path("description").asText()).append('\n');
        for (JsonNode field : metadata.path("fields")) {
            prompt.append("Field ").append(field.path("displayName").asText())
                .append(" (").append(field.path("appianType").asText()).append("): ")
                .append(field.path("description").asText()).append('\n');
        }
        StringJoiner related = new StringJoiner(", ", "Related record types: ", "\n");
        for (JsonNode relatedMetadata : conversation.path("relatedRecordMetadata")) {
            related.add(relatedMetadata.path("name").asText());
        }
        prompt.append(related).append("Record data: ").append(conversation.path("recordData")).append('\n');
        for (JsonNode item : conversation.path("conversationItems")) {
            prompt.append(item.path("role").asText()).append(": ").append(item.path("content").asText()).append('\n');
        }
        return prompt.toString();
    }

    /** The values of the fields the question names, or else the fields there are to ask about. */
    private static String reply(JsonNode conversation, String question) {
        JsonNode metadata = conversation.path("recordMetadata");
        String asked = question.toLowerCase(Locale.ROOT);
        StringJoiner values = new StringJoiner("; ");
        StringJoiner displayNames = new StringJoiner(", ");
        for (JsonNode field : metadata.path("fields")) {
            String name = field.path("name").asText();
            String displayName = field.path("displayName").asText();
            displayNames.add(displayName);
            if (asked.contains(name.toLowerCase(Locale.ROOT)) || asked.contains(displayName.toLowerCase(Locale.ROOT))) {
                values.add(displayName + ": " + conversation.path("recordData").path(name).asText());
            }
        }
        return values.length() > 0 ? values.toString()
            : metadata.path("name").asText() + " has the fields " + displayNames;
    }
}
