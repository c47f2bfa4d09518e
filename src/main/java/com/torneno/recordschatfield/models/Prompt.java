package com.torneno.recordschatfield.models;

/**
 * The prompt text the chat service built for a message, returned so a caller can show it.
 */
public class Prompt {

  private final String text;

  /**
   * Keeps the text as given; a null text is stored without any check.
   */
  public Prompt(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
