package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARQualifierHelper;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.Map;

/**
 * A qualification parsed from its text against a form's fields, or one whose field references
 * are replaced by values.
 */
public class ARQualifier
{
	private QualifierInfo mQualInfo;

	/** A qualification whose field references are replaced by the values of an entry. */
	public ARQualifier(QualifierInfo qualifier, Entry values)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * Parses a qualification text. fieldMap1 holds the fields of the form searched, fieldMap2 (may
	 * be null) those of the current form; mode tells how field names are written (1: by ID).
	 */
	public ARQualifier(ServerLogin login, String qualification, Map fieldMap1, Map fieldMap2, int mode) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Parses a qualification text with a helper that knows the form's fields. */
	public ARQualifier(ServerLogin login, String qualification, ARQualifierHelper helper) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public QualifierInfo getQualInfo()
	{
		return mQualInfo;
	}
}
