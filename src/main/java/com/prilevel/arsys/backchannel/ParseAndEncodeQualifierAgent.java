/*
 * Parses the request's qualifier string against the field graph for the given server, form and
 * view. It then encodes the parsed qualifier and writes it as a JavaScript assignment to
 * this.result.
 */
package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.ARQualifier;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Qualifier;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;

public class ParseAndEncodeQualifierAgent extends NDXParseAndEncodeQualifier
{

    public ParseAndEncodeQualifierAgent(String argstr)
    {
        super(argstr);
    }

    protected void process() throws GoatException{
	new ServerThreadLocal();
	// Runs first so the server is in thread-local context before the field graph is fetched and
	// the qualifier is parsed.
	ServerThreadLocal.get().setServerInContext(mServer);
	FieldGraph fg = FieldGraph.get(mServer, mForm, mView);
	ARQualifier pq = new ARQualifier(SessionData.get().getServerLogin(mServer), mQualifier, fg.GetQualifierHelper());
	append("this.result=");
	String encoder = (Qualifier.AREncodeARQualifierStruct(SessionData.get().getServerLogin(mServer), pq.getQualInfo()));
	append(escapeString(encoder));
	append(";");
    }
}
