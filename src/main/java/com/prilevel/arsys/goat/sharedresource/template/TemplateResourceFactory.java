/*
 * A singleton factory that decodes the given bytes as UTF-8 text and passes the text, with the
 * server, name and context path, to TemplateEngine. The type, subtype, MIME type and charset
 * arguments are not consulted.
 */
package com.prilevel.arsys.goat.sharedresource.template;

import com.prilevel.arsys.goat.sharedresource.IResourceFactory;
import com.prilevel.arsys.goat.sharedresource.IResourceObject;
import com.prilevel.arsys.log.Log;

import java.io.IOException;

public class TemplateResourceFactory implements IResourceFactory
{
	private static TemplateResourceFactory instance = new TemplateResourceFactory();
	private static transient Log MLog = Log.get(7);

	private TemplateResourceFactory()
	{
	}

	public static IResourceFactory getInstance() {
		return instance;
	}

	public IResourceObject createFromData(String server, String name, int type, String subType, byte[] data, String mimetype, String charset, String contextpath)
	{
		String markup = "";
		IResourceObject resourceObject = null;
		if (data != null) {
			try {
				// Null data or a failed decoding leaves markup empty, so TemplateEngine always
				// receives a non-null string.
				markup = new String(data, "UTF-8");
			} catch (IOException iox) {
				MLog.warning(iox.getMessage());
			}
		}
		if (markup == null)
			markup = "";
		resourceObject = TemplateEngine.processFromString(server, name, markup, contextpath);
		return resourceObject;
	}
}
