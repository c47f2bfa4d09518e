package com.torneno.recordschatfield.models;

/**
 * Encapsulates a single turn between a user and an assistant in a conversation.
 */
public class ConversationItem {

  /**
   * Nothing checks for null, so a turn may carry no role or no content.
   */
  private final RecordChatRoleEnum role;
  private final String content;

  public ConversationItem(RecordChatRoleEnum role, String content) {
    this.role = role;
    this.content = content;
  }

  public RecordChatRoleEnum getRole() {
    return role;
  }

  public String getContent() {
    return content;
  }
}
