package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.goat.ARQualifier;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Qualifier;
import com.prilevel.arsys.rest.domain.CompileExternalQualificationResponseEmitter;
import com.prilevel.arsys.share.WebWriter;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.HashSet;
import java.util.Set;

/**
 * Compiles the qualification of a table or menu that refers to fields of the form on screen
 * ($field$ references), with those fields' current values, into a qualifier on the remote form.
 * The reply holds the compiled qualification encoded as the client gets qualifications (qualStr)
 * and the ids of the fields it still refers to.
 */
public class CompileExternalQualificationAgent extends NDXCompileExternalQualification
{
	public CompileExternalQualificationAgent(String argstr)
	{
		super(argstr);
	}

	protected void process() throws GoatException
	{
		Qualifier qualifier = compileExternalQualification(mServer, mSchema, mVui, mRemoteServer, mRemoteSchema, mQualification,
				mQualFieldIds, mQualFieldValues, mQualFieldTypes);
		ServerLogin login = getServerLogin(mRemoteServer);
		String qualStr = WebWriter.escapeString(Qualifier.AREncodeARQualifierStruct(login, qualifier.extractARQualifierInfo()));
		Set<Integer> qualFieldIds = new HashSet<Integer>();
		Set<Integer> externalFieldIds = new HashSet<Integer>();
		if (qualifier.getExpression() != null)
			qualifier.getExpression().collectFieldReferences(qualFieldIds, externalFieldIds);
		CompileExternalQualificationResponseEmitter emitter = new CompileExternalQualificationResponseEmitter();
		emitter.setQualStr(qualStr);
		emitter.setQualFiedIds(qualFieldIds);
		emitter.setExternalQualFieldIds(externalFieldIds);
		setResponcEmitter(emitter);
	}

	/**
	 * The qualification (encoded, on remote server and form; empty: all entries) with its
	 * references to the fields of the form on screen (server, form, view) replaced by the values
	 * given for them (ids, values as text, AR data types).
	 */
	public static Qualifier compileExternalQualification(String server, String form, String view, String remoteServer,
			String remoteForm, String qualification, int[] fieldIds, String[] fieldValues, int[] fieldTypes) throws GoatException
	{
		QualifierInfo qualInfo = Qualifier.ARDecodeARQualifierStruct(getServerLogin(remoteServer), qualification);
		if (qualInfo != null && fieldIds != null && fieldIds.length > 0)
			qualInfo = new ARQualifier(qualInfo, toEntry(fieldIds, fieldValues, fieldTypes)).getQualInfo();
		if (MLog.isFineEnabled())
			MLog.fine("compileExternalQualification: " + server + "/" + form + "/" + view + " -> " + remoteServer + "/" + remoteForm);
		return new Qualifier(qualInfo == null ? new QualifierInfo() : qualInfo, remoteServer);
	}
}
