/*
 * Carries a single error message that is fixed at construction.
 */
package com.torneno.recordschatfield.models;

public class RecordChatError {

  private final String message;

  public RecordChatError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
