package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Qualifier;

/**
 * Compiles the qualification of a table or menu that refers to fields of the form on screen
 * ($field$ and EXTERNAL() references), with those fields' current values, into a qualifier on the
 * remote form.
 */
public class CompileExternalQualificationAgent
{
	/**
	 * The qualification (on remote server and form) compiled against the view of the form on
	 * screen, its field references replaced by the values of the fields given (ids, values, types).
	 */
	public static Qualifier compileExternalQualification(String server, String form, String view, String remoteServer,
			String remoteForm, String qualification, int[] fieldIds, String[] fieldValues, int[] fieldTypes) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
