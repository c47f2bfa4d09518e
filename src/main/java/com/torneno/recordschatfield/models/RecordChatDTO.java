/*
 * Groups the three inputs of one record chat request; every field is final, set once in the
 * constructor and returned unchanged by its getter.
 */
package com.torneno.recordschatfield.models;

/**
 * Holds a template, a conversation and instructions for a record chat request.
 */
public class RecordChatDTO {
  private final String template;
  private final Conversation conversation;
  private final String instructions;

  public RecordChatDTO(String template, Conversation conversation, String instructions) {
    this.template = template;
    this.conversation = conversation;
    this.instructions = instructions;
  }

  public String getTemplate() {
    return template;
  }

  public Conversation getConversation() {
    return conversation;
  }

  public String getInstructions() {
    return instructions;
  }
}
