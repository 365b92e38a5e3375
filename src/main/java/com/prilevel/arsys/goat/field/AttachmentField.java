/*
 * Reads an attachment field's maximum size from the server field definition.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.AttachmentLimitInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * An attachment field of an attachment pool.
 */
public class AttachmentField extends DataField
{
	private static final long serialVersionUID = 1L;

	private long mSizeLimit;

	public AttachmentField(Form form, Field field, int view)
	{
		super(form, field, view);
		// Only an attachment limit gives a size; any other limit, or none, leaves the limit 0.
		if (field.getFieldLimit() instanceof AttachmentLimitInfo)
			mSizeLimit = ((AttachmentLimitInfo)field.getFieldLimit()).getMaxSize();
	}

	public long getMSizeLimit()
	{
		return mSizeLimit;
	}
}
