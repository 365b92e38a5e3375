/*
 * Models a display-only field in one view. GoatField.create makes it for fields of the display
 * data type. DataField's property handling fills in its data box and fonts, and the constructor
 * keeps the field's default value.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * A display-only field.
 */
public class DisplayField extends DataField
{
	private static final long serialVersionUID = 1L;

	private String mPluginKey;
	private String mDefaultValue;
	private String mPlugin;
	private String mCustomProperties;
	private String mARServer;
	private int mDvfDisplayType;
	private String mQualFieldId;
	private String mEntityFieldId;
	private String mQuestionFont;
	private String mAnswerFont;
	private boolean mDisplayAsText;

	public DisplayField(Form form, Field field, int view)
	{
		super(form, field, view);
		// The default comes from the field's definition, not from the view's properties. It is
		// kept as text through defaultText, so it is null when the field has no default value.
		mDefaultValue = defaultText(field);
	}

	public String getMPluginKey()
	{
		return mPluginKey;
	}

	public String getMDefaultValue()
	{
		return mDefaultValue;
	}

	public String getMPlugin()
	{
		return mPlugin;
	}

	public String getmCustomProperties()
	{
		return mCustomProperties;
	}

	public String getMARServer()
	{
		return mARServer;
	}

	public int getDvfDisplayType()
	{
		return mDvfDisplayType;
	}

	public String getQualFieldId()
	{
		return mQualFieldId;
	}

	public String getEntityFieldId()
	{
		return mEntityFieldId;
	}

	public String getQuestionFont()
	{
		return mQuestionFont;
	}

	public String getAnswerFont()
	{
		return mAnswerFont;
	}

	public boolean isDisplayAsText()
	{
		return mDisplayAsText;
	}
}
