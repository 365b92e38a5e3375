package com.prilevel.arsys.goat.menu;

import com.prilevel.arsys.api.CharMenuSQLInfo;
import com.prilevel.arsys.share.JSWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * An SQL menu: its items come from an SQL command the server runs.
 */
public class SQLMenu extends Menu
{
	private static final long serialVersionUID = 1L;

	/**
	 * The SQL menu of a server's definition; its getmAPIMenu is the API's SqlMenu (on the menu's
	 * own server when its definition names none). The command stays on the server: the script
	 * has its server and the columns of labels and value.
	 */
	SQLMenu(MKey key, com.prilevel.arsys.api.Menu definition, CharMenuSQLInfo info)
	{
		super(key, null, null);
		List<Integer> labels = new ArrayList<Integer>();
		for (int label : info.getLabelIndex() == null ? new int[0] : info.getLabelIndex())
			labels.add(label);
		String server = info.getServer() == null || info.getServer().toString() == null || info.getServer().toString().length() == 0
				? getServer() : info.getServer().toString();
		com.prilevel.arsys.api.SqlMenu apiMenu = new com.prilevel.arsys.api.SqlMenu(server, info.getSQLCommand(), labels, info.getValueIndex());
		apiMenu.setKey(definition.getKey());
		apiMenu.setName(definition.getName());
		apiMenu.setRefreshCode(definition.getRefreshCode());
		JSWriter jw = new JSWriter();
		jw.openObj().property("t", "s").property("s", server).append(",lf:" + labels.toString().replace(" ", ""))
				.property("vf", info.getValueIndex()).property("rc", definition.getRefreshCode()).closeObj();
		setDefinition(apiMenu, jw.toString());
	}
}
