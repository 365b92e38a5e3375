/*
 * Either syncs or flushes the session's user preferences, depending on mFlag, and reports true as
 * JavaScript.
 */
package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.goat.preferences.ARUserPreferences;

public class RefreshARUserPreferencesAgent extends NDXRefreshARUserPreferences
{

    public RefreshARUserPreferencesAgent(String argstr)
    {
        super(argstr);
    }

    protected void process() throws GoatException{
	switch(mFlag){
	    case 0:       //upload changes to db		
		ARUserPreferences up = SessionData.get().getPreferences();
		up.sync();
		up.emitJS(this);
		append("this.result=true;");
		break;
	    // Any nonzero flag lands here; unlike case 0, no preference JavaScript is emitted, only
	    // the result.
	    default:      //refresh preferences -> get preferences from db.
		up = SessionData.get().getPreferences();
		up.flush();
		append("this.result=true;");
		break;
	}

    }
}
