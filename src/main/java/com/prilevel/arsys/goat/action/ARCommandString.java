package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.goat.Keyword;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A command string of a workflow action or menu (SQL, process) with its embedded field and
 * keyword references ($fieldId$, $KEYWORD$).
 */
public class ARCommandString implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** A reference: digits with an optional minus sign, or a keyword name, between dollars. */
	private static final Pattern MReference = Pattern.compile("\\$(-?[0-9]+|[A-Z][A-Z-]*)\\$");

	private final List<Integer> mFieldReferences = new ArrayList<Integer>();
	private final List<Integer> mKeywordReferences = new ArrayList<Integer>();

	/**
	 * Parses the references of a command: $id$ of a field (a positive number), $-n$ of the keyword
	 * numbered n and $NAME$ of a keyword by name; each is listed once, in the order of its first
	 * use.
	 */
	public ARCommandString(String command)
	{
		Matcher m = MReference.matcher(command == null ? "" : command);
		while (m.find()) {
			String ref = m.group(1);
			if (Character.isDigit(ref.charAt(0))) {
				add(mFieldReferences, Integer.parseInt(ref));
			} else if (ref.charAt(0) == '-') {
				add(mKeywordReferences, Math.abs(Integer.parseInt(ref)) + 1);
			} else {
				Keyword keyword = Keyword.getKeyword("$" + ref + "$");
				if (keyword != null)
					add(mKeywordReferences, keyword.getIndex());
			}
		}
	}

	private static void add(List<Integer> list, int value)
	{
		if (!list.contains(value))
			list.add(value);
	}

	/** The IDs of the fields the command refers to. */
	public List<Integer> getFieldReferences()
	{
		return mFieldReferences;
	}

	/** The indexes of the keywords the command refers to (see Keyword.getIndex). */
	public List<Integer> getKeywordReferences()
	{
		return mKeywordReferences;
	}
}
