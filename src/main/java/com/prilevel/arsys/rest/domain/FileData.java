package com.prilevel.arsys.rest.domain;

import java.io.InputStream;

/**
 * An uploaded file: the name the client gave it, the upload command key (name) and its content.
 */
public class FileData {

	private String fileName;
	private String name;
	private InputStream data;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public InputStream getData() {
		return data;
	}

	public void setData(InputStream data) {
		this.data = data;
	}
}
