/*
 * Pairs a Prompt with the RecordChatError for it; both references are set once in the constructor
 * and returned unchanged by the getters.
 */
package com.torneno.recordschatfield.models;

public class ResponseError {

  private final Prompt prompt;
  private final RecordChatError error;

  public ResponseError(Prompt prompt, RecordChatError error) {
    this.prompt = prompt;
    this.error = error;
  }

  public Prompt getPrompt() {
    return prompt;
  }

  public RecordChatError getError() {
    return error;
  }
}
