/*
 * Holds one of two kinds of column image data. Each constructor stores its argument and sets
 * imageInfoType to 1 (selection-field) or 2 (thumbnail), leaving the other reference null.
 */
package com.prilevel.arsys.rest.domain;

public class ColumnImageInfo {
	private Integer imageInfoType ;
	public SelectionFieldBasedInfo selectionFieldBasedInfo;
	public ThumbnailBasedInfo thumbnailBasedInfo;
	
	
	public ColumnImageInfo(SelectionFieldBasedInfo selectionFieldBasedInfo) {
		this.imageInfoType = 1; 
		this.selectionFieldBasedInfo = selectionFieldBasedInfo;
		
	}
	
	public ColumnImageInfo(ThumbnailBasedInfo thumbnailBasedInfo) {
		this.imageInfoType = 2; 
		this.thumbnailBasedInfo = thumbnailBasedInfo;
		
	}

	
}
