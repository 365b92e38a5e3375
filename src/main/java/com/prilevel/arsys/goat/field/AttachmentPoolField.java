/*
 * Represents an attachment pool field: the titles of its name, size and label columns, the texts
 * of its add, delete, deselect, display and save actions, whether it is draggable or droppable,
 * and its attachment size, mode and info, each read through a getter. The constructor hands the
 * form, field definition and view to GoatField and adds nothing of its own.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * An attachment pool: the table of a form's attachment fields.
 */
public class AttachmentPoolField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private String mFileNameTitle;
	private String mFileSizeTitle;
	private String mLabelTitle;
	private String mAddStr;
	private String mDeleteStr;
	private String mDeselectStr;
	private String mDisplayStr;
	private String mSaveStr;
	private boolean mDraggable;
	private boolean mDroppable;
	private int mAttachmentSize;
	private int mAttachmentMode;
	private String mAttachmentInfo;

	/**
	 * Builds the pool like any GoatField; this class itself sets nothing, so its values start as
	 * null, false or 0.
	 */
	public AttachmentPoolField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	public String getMFileNameTitle()
	{
		return mFileNameTitle;
	}

	public String getMFileSizeTitle()
	{
		return mFileSizeTitle;
	}

	public String getMLabelTitle()
	{
		return mLabelTitle;
	}

	public String getMAddStr()
	{
		return mAddStr;
	}

	public String getMDeleteStr()
	{
		return mDeleteStr;
	}

	public String getMDeselectStr()
	{
		return mDeselectStr;
	}

	public String getMDisplayStr()
	{
		return mDisplayStr;
	}

	public String getMSaveStr()
	{
		return mSaveStr;
	}

	public boolean isMDraggable()
	{
		return mDraggable;
	}

	public boolean isMDroppable()
	{
		return mDroppable;
	}

	public int getMAttachmentSize()
	{
		return mAttachmentSize;
	}

	public int getMAttachmentMode()
	{
		return mAttachmentMode;
	}

	public String getMAttachmentInfo()
	{
		return mAttachmentInfo;
	}
}
