/*
 * Extends the table field model with the labels used by an attachment table: add, delete, display,
 * file name, file size, deselect and attachment name. It keeps the alternative text in its own
 * field by overriding the inherited accessor pair. Construction passes id, type, name and label
 * straight to Table.
 */
package com.prilevel.arsys.rest.domain;

/**
 * This is the Table attachment field class which extends the Table field class
 */

public class TableAttachment extends Table {
  
  private String alternativeText;

  private String addLabel;
  private String deleteLabel;
  private String displayLabel;
  private String fileNameLabel;
  private String fileSizeLabel;
  private String deselectLabel;
  private String attachNameLabel;
  
  public TableAttachment(int id, String type, String name, String label) {
    super(id, type, name, label);
  }

  public String getAddLabel() {
    return addLabel;
  }

  public void setAddLabel(String addLabel) {
    this.addLabel = addLabel;
  }

  public String getDeleteLabel() {
    return deleteLabel;
  }

  public void setDeleteLabel(String deleteLabel) {
    this.deleteLabel = deleteLabel;
  }

  public String getDisplayLabel() {
    return displayLabel;
  }

  public void setDisplayLabel(String displayLabel) {
    this.displayLabel = displayLabel;
  }

  public String getFileNameLabel() {
    return fileNameLabel;
  }

  public void setFileNameLabel(String fileNameLabel) {
    this.fileNameLabel = fileNameLabel;
  }

  public String getFileSizeLabel() {
    return fileSizeLabel;
  }

  public void setFileSizeLabel(String fileSizeLabel) {
    this.fileSizeLabel = fileSizeLabel;
  }

  public String getDeselectLabel() {
    return deselectLabel;
  }

  public void setDeselectLabel(String deselectLabel) {
    this.deselectLabel = deselectLabel;
  }

  public String getAttachNameLabel() {
    return attachNameLabel;
  }

  public void setAttachNameLabel(String attachNameLabel) {
    this.attachNameLabel = attachNameLabel;
  }

  /**
   * Because this pair overrides the inherited one, the alternative text of a TableAttachment lives
   * in the alternativeText field declared here.
   */
  @Override
  public String getAlternativeText() {
    return alternativeText;
  }

  @Override
  public void setAlternativeText(String alternativeText) {
    this.alternativeText = alternativeText;
  }
	
  /**
   * Lists only this class's eight properties; it does not call super.toString(), so id, name and
   * every Table property are absent from the output.
   */
  @Override
  public String toString() {
    return "TableAttachment [alternativeText=" + alternativeText + ", addLabel=" + addLabel + ", deleteLabel=" + deleteLabel + ", displayLabel=" + displayLabel
        + ", fileNameLabel=" + fileNameLabel + ", fileSizeLabel=" + fileSizeLabel + ", deselectLabel=" + deselectLabel + ", attachNameLabel=" + attachNameLabel + "]";
  }
}
