/*
 * Bundles the turns of a conversation with the data and metadata of the record it concerns, plus
 * the metadata of related records. The constructor stores each argument as given, and each getter
 * hands back that same object, so the lists and map are shared with the caller rather than copied.
 */
package com.torneno.recordschatfield.models;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;
import java.util.Map;

/**
 * Encapsulates a conversation between a user and an assistant.
 */
public class Conversation {

  private final List<ConversationItem> conversationItems;
  private final Map<String, Object> recordData;
  private final RecordMetadata recordMetadata;
  private final List<RecordMetadata> relatedRecordMetadata;

  /**
   * The FindBugs suppression covers keeping the caller's collections directly, so any later change
   * the caller makes to them shows up through this object.
   */
  @SuppressFBWarnings(value = {"EI_EXPOSE_REP2"})
  public Conversation(
      List<ConversationItem> conversationItems,
      Map<String, Object> recordData,
      RecordMetadata recordMetadata,
      List<RecordMetadata> relatedRecordMetadata) {
    this.conversationItems = conversationItems;
    this.recordData = recordData;
    this.recordMetadata = recordMetadata;
    this.relatedRecordMetadata = relatedRecordMetadata;
  }

  /**
   * Returns the stored list itself, so a change made through it alters this conversation's turns.
   */
  @SuppressFBWarnings(value = {"EI_EXPOSE_REP"})
  public List<ConversationItem> getConversationItems() {
    return conversationItems;
  }

  @SuppressFBWarnings(value = {"EI_EXPOSE_REP"})
  public Map<String, Object> getRecordData() {
    return recordData;
  }

  public RecordMetadata getRecordMetadata() {
    return recordMetadata;
  }

  @SuppressFBWarnings(value = {"EI_EXPOSE_REP"})
  public List<RecordMetadata> getRelatedRecordMetadata() {
    return relatedRecordMetadata;
  }
}
