/*
 * Describes a record type by its uuid, name and description, together with its own fields and its
 * related-record fields. The object is fixed only in its references: both lists are kept as passed
 * in and returned directly by the getters, so changes to them are seen wherever they are held.
 */
package com.torneno.recordschatfield.models;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

/**
 * Represents the metadata of a record type.
 */
public class RecordMetadata {

  private final String uuid;
  private final String name;
  private final String description;
  private final List<RecordField> fields;
  private final List<RelatedRecordField> relatedFields;

  /**
   * The suppression covers storing the caller's lists without a copy; the suppressions on the two
   * list getters cover handing those same lists back.
   */
  @SuppressFBWarnings(value = {"EI_EXPOSE_REP2"})
  public RecordMetadata(
      String uuid,
      String name,
      String description,
      List<RecordField> fields,
      List<RelatedRecordField> relatedFields) {
    this.uuid = uuid;
    this.name = name;
    this.description = description;
    this.fields = fields;
    this.relatedFields = relatedFields;
  }

  public String getUuid() {
    return uuid;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  @SuppressFBWarnings(value = {"EI_EXPOSE_REP"})
  public List<RecordField> getFields() {
    return fields;
  }

  @SuppressFBWarnings(value = {"EI_EXPOSE_REP"})
  public List<RelatedRecordField> getRelatedFields() {
    return relatedFields;
  }
}
