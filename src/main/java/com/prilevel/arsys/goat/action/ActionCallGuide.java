package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.CallGuideInfo;
import com.prilevel.arsys.share.JSWriter;

/**
 * The Call Guide action: runs a guide, optionally over the rows of a table field.
 */
public class ActionCallGuide extends Action
{
	private static final long serialVersionUID = 1L;

	/** The bits of the server's guide mode. */
	static final int MODE_HIDDEN_FORM = 1;
	static final int MODE_SELECTED_ROWS_ONLY = 2;
	static final int MODE_VISIBLE_ROWS_ONLY = 4;

	public String mServerName;
	public String mGuideName;
	/** The table field whose rows the guide loops over, 0 for none. */
	public int mTableId;
	public boolean mHiddenForm;
	public boolean mSelectedRowsOnly;
	public boolean mVisibleRowsOnly;

	/** The server's call; a guide of no server named is of the active link's server. */
	ActionCallGuide(CallGuideInfo info, String server)
	{
		String guideServer = info.getServerName() == null ? null : info.getServerName().toString();
		mServerName = guideServer == null || guideServer.length() == 0 ? server : guideServer;
		mGuideName = info.getGuideName() == null ? null : info.getGuideName().toString();
		mTableId = info.getGuideTableId() == null ? 0 : (int) info.getGuideTableId().toLong();
		int mode = info.getGuideMode();
		mHiddenForm = (mode & MODE_HIDDEN_FORM) != 0;
		mSelectedRowsOnly = (mode & MODE_SELECTED_ROWS_ONLY) != 0;
		mVisibleRowsOnly = (mode & MODE_VISIBLE_ROWS_ONLY) != 0;
	}

	/** {t:"callGuide", s: server, g: guide, tb: table field, h: hidden form, sr: selected rows only, vr: visible rows only} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "callGuide").property("s", mServerName).property("g", mGuideName).property("tb", mTableId)
				.property("h", mHiddenForm).property("sr", mSelectedRowsOnly).property("vr", mVisibleRowsOnly).closeObj();
	}

	@Override
	public String toString()
	{
		return "CallGuide[" + mServerName + "," + mGuideName + "," + mTableId + "," + mHiddenForm + "," + mSelectedRowsOnly + ","
				+ mVisibleRowsOnly + "]";
	}
}
