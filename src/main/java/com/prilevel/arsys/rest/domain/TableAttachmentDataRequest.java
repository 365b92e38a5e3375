/*
 * Carries a request about attachments on a table attachment field. It holds the field id, form
 * name and mode, a qualification string, files as arrays of entry ids and file keys, names of
 * deleted files, and local field mappings as arrays of ids, types and values. The top-level class
 * and both nested holders are JAXB root elements made of get/set pairs with no checks, storing
 * each array as passed. The nested classes are created by JAXB through their private newInstance
 * factories.
 */
package com.prilevel.arsys.rest.domain;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Class wrapper for table attachment field
 */
@XmlRootElement
public class TableAttachmentDataRequest implements Serializable {
	
	private int attachmentFieldID;
	private FileNames files;
	private String formName;
	private String formMode;
	private String qualificaton;
	private String[] deletedFiles;
	private TableAttachmentLocalMappings localMappings;
	
	public int getAttachmentFieldID() {
		return attachmentFieldID;
	}

	public void setAttachmentFieldID(int attachmentFieldID) {
		this.attachmentFieldID = attachmentFieldID;
	}

	public FileNames getFiles() {
		return files;
	}

	public void setFiles(FileNames files) {
		this.files = files;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getQualificaton() {
		return qualificaton;
	}

	public void setQualificaton(String qualificaton) {
		this.qualificaton = qualificaton;
	}

	public String[] getDeletedFiles() {
		return deletedFiles;
	}

	public void setDeletedFiles(String[] deletedFiles) {
		this.deletedFiles = deletedFiles;
	}

	public String getFormMode() {
		return formMode;
	}

	public void setFormMode(String formMode) {
		this.formMode = formMode;
	}

	public TableAttachmentLocalMappings getLocalMappings() {
		return localMappings;
	}

	public void setLocalMappings(TableAttachmentLocalMappings localMappings) {
		this.localMappings = localMappings;
	}

	@XmlRootElement
	@XmlType(factoryMethod = "newInstance")
	public static class FileNames {
		private String[] entryID;
		private String[] fileKey;
		
		private static FileNames newInstance() {
		    return new FileNames();
		}
		
		public String[] getEntryID() {
			return entryID;
		}

		public void setEntryID(String[] entryID) {
			this.entryID = entryID;
		}

		public String[] getFileKey() {
			return fileKey;
		}

		public void setFileKey(String[] fileKey) {
			this.fileKey = fileKey;
		}

	}
	
	@XmlRootElement
	@XmlType(factoryMethod = "newInstance")
	public static class TableAttachmentLocalMappings {
		private int[] fieldIDs;
		private int[] fieldTypes;
		private String[] fieldValues;
		
		private static TableAttachmentLocalMappings newInstance() {
		    return new TableAttachmentLocalMappings();
		}

		public int[] getFieldIDs() {
			return fieldIDs;
		}

		public void setFieldIDs(int[] fieldIDs) {
			this.fieldIDs = fieldIDs;
		}

		public int[] getFieldTypes() {
			return fieldTypes;
		}

		public void setFieldTypes(int[] fieldTypes) {
			this.fieldTypes = fieldTypes;
		}

		public String[] getFieldValues() {
			return fieldValues;
		}

		public void setFieldValues(String[] fieldValues) {
			this.fieldValues = fieldValues;
		}

        /**
         * Arrays.toString prints each element, and prints "null" for an array that was never set.
         */
        @Override
        public String toString() {
            return "TableAttachmentLocalMappings [fieldIDs=" + Arrays.toString(fieldIDs) + ", fieldTypes=" + Arrays.toString(fieldTypes) + ", fieldValues="
                + Arrays.toString(fieldValues) + "]";
        }

	} 
	
    /**
     * deletedFiles is printed element by element through Arrays.toString, and localMappings
     * through its own toString override above.
     */
    @Override
    public String toString() {
        return "TableAttachmentDataRequest [attachmentFieldID=" + attachmentFieldID + ", files=" + files + ", formName=" + formName + ", formMode=" + formMode
            + ", qualificaton=" + qualificaton + ", deletedFiles=" + Arrays.toString(deletedFiles) + ", localMappings=" + localMappings + "]";
    }
	
}
