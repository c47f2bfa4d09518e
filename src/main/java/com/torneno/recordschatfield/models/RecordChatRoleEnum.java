package com.torneno.recordschatfield.models;

/**
 * Represents the role of a participant in a conversation.
 */
public enum RecordChatRoleEnum {
  /**
   * Adding a constant changes the values a switch over this enum must handle.
   */
  USER,
  ASSISTANT
}
