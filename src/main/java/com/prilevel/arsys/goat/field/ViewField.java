package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * A view field that shows a URL or an embedded view.
 */
public class ViewField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private String mDefaultValue;
	private String mTemplateName;

	public ViewField(Form form, Field field, int view)
	{
		super(form, field, view);
		mDefaultValue = defaultText(field);
	}

	public String getMDefaultValue()
	{
		return mDefaultValue;
	}

	public String getTemplateName()
	{
		return mTemplateName;
	}
}
