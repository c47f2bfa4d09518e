package com.torneno.recordschatfield.models;

/**
 * Holds the conversation item and prompt returned for a sent chat message.
 */
public class SendRecordChatResponse {

  /**
   * Same content as RecordChatResponse but with arguments in the other order; check the order when
   * calling.
   */
  private final ConversationItem conversationItem;
  private final Prompt prompt;

  public SendRecordChatResponse(ConversationItem conversationItem, Prompt prompt) {
    this.conversationItem = conversationItem;
    this.prompt = prompt;
  }

  public ConversationItem getConversationItem() {
    return conversationItem;
  }

  public Prompt getPrompt() {
    return prompt;
  }
}
