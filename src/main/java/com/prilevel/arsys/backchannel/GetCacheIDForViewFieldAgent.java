package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.service.FormService;

/**
 * The cache id of the form and view that a view field shows (as the REST form's cacheId), for the
 * field's URL: this.result="&lt;id&gt;". A REST call names no form (its form JSON carries the id), so
 * its reply stays empty.
 */
public class GetCacheIDForViewFieldAgent extends NDXGetCacheIDForViewField
{
	public GetCacheIDForViewFieldAgent(String argstr)
	{
		super(argstr);
	}

	protected void process() throws GoatException
	{
		if (mServer == null || mForm == null)
			return;
		Form.ViewInfo viewInfo = Form.get(mServer, mForm).getViewInfoByInference(mView, false, false);
		append("this.result=").append(escapeString(FormService.getCacheId(mServer, mForm, viewInfo))).append(";");
	}
}
