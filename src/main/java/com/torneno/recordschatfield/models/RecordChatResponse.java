package com.torneno.recordschatfield.models;

/**
 * This class contains the response from the record chat field.
 */
public class RecordChatResponse {

  /**
   * The prompt is paired with the reply item so a caller gets both from one object.
   */
  private final Prompt prompt;
  private final ConversationItem conversationItem;

  public RecordChatResponse(Prompt prompt, ConversationItem conversationItem) {
    this.prompt = prompt;
    this.conversationItem = conversationItem;
  }

  public Prompt getPrompt() {
    return prompt;
  }

  public ConversationItem getConversationItem() {
    return conversationItem;
  }
}
