/*
 * Holds four strings for a related-record field: its name, record type, relationship type and
 * display name. All are set once by the constructor and only read afterwards.
 */
package com.torneno.recordschatfield.models;

public class RelatedRecordField {

  private final String name;
  private final String recordType;
  private final String relationshipType;
  private final String displayName;

  public RelatedRecordField(
      String name, String recordType, String relationshipType, String displayName) {
    this.name = name;
    this.recordType = recordType;
    this.relationshipType = relationshipType;
    this.displayName = displayName;
  }

  public String getName() {
    return name;
  }

  public String getRecordType() {
    return recordType;
  }

  public String getRelationshipType() {
    return relationshipType;
  }

  public String getDisplayName() {
    return displayName;
  }
}
