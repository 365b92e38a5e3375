package com.prilevel.arsys.goat.menu;

import com.prilevel.arsys.api.CharMenuQueryInfo;
import com.prilevel.arsys.api.FieldID;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Qualifier;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * A search menu: its items come from a search of a form's entries.
 */
public class QueryMenu extends Menu
{
	private static final long serialVersionUID = 1L;

	private List<Integer> mLFields;
	private int mValueField;
	private String mView;

	/**
	 * The search menu of a server's definition; its getmAPIMenu is the API's QueryMenu of the form
	 * searched (on the menu's own server when its definition names none).
	 */
	QueryMenu(MKey key, com.prilevel.arsys.api.Menu definition, CharMenuQueryInfo info) throws GoatException
	{
		super(key, null, null);
		mLFields = new ArrayList<Integer>();
		for (FieldID field : info.getLabelField() == null ? new FieldID[0] : info.getLabelField())
			mLFields.add((int) field.toLong());
		mValueField = info.getValueField() == null ? 0 : (int) info.getValueField().toLong();
		String server = info.getServer() == null || info.getServer().toString() == null || info.getServer().toString().length() == 0
				? getServer() : info.getServer().toString();
		String form = info.getSchema().toString();
		com.prilevel.arsys.api.QueryMenu apiMenu = new com.prilevel.arsys.api.QueryMenu(form, server, info.getQualification(), mLFields,
				mValueField, info.getSortOnLabel(), null, null);
		apiMenu.setKey(definition.getKey());
		apiMenu.setName(definition.getName());
		apiMenu.setRefreshCode(definition.getRefreshCode());
		JSWriter jw = new JSWriter();
		jw.openObj().property("t", "q").property("s", server).property("f", form)
				.property("q", Qualifier.AREncodeARQualifierStruct(ServerLogin.getAdmin(server), info.getQualification()))
				.append(",lf:" + mLFields.toString().replace(" ", "")).property("vf", mValueField).property("so", info.getSortOnLabel())
				.property("rc", definition.getRefreshCode()).closeObj();
		setDefinition(apiMenu, jw.toString());
	}

	/** The fields whose values label the items, by level. */
	public List<Integer> getmLFields()
	{
		return mLFields;
	}

	/** The field whose value an item gives. */
	public int getValueField()
	{
		return mValueField;
	}

	/** The view of the searched form the menu's fields are taken from (null: its default view). */
	public String getView()
	{
		return mView;
	}
}
