/*
 * Holds four strings for one field of a record type: its name, description, type name and display
 * name. All are set once by the constructor and only read afterwards.
 */
package com.torneno.recordschatfield.models;

/**
 * Represents a field in a record type.
 */
public class RecordField {

  private final String name;
  private final String description;
  private final String appianType;
  private final String displayName;

  public RecordField(String name, String description, String appianType, String displayName) {
    this.name = name;
    this.description = description;
    this.appianType = appianType;
    this.displayName = displayName;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getAppianType() {
    return appianType;
  }

  public String getDisplayName() {
    return displayName;
  }
}
