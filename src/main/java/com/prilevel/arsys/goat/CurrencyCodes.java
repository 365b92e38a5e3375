package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.CurrencyDetail;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.support.SchemaKeyFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The currency codes a server allows, read from the server's currency codes form (the form with
 * the reserved fields below: the code, its precision and whether it is active, 0 yes) and kept
 * until the next cache sync.
 */
public class CurrencyCodes
{
	static final int CURRENCY_CODE = 52200;
	static final int CURRENCY_PRECISION = 52201;
	static final int CURRENCY_ACTIVE = 52202;
	private static final int[] CURRENCY_FORM_KEY_IDS = { CURRENCY_CODE, CURRENCY_PRECISION, CURRENCY_ACTIVE };

	/** The codes kept, by server (lower case). */
	private static final Map<String, CurrencyDetail[]> MCodes = new ConcurrentHashMap<String, CurrencyDetail[]>();

	/** The allowed (active) currencies of the login's server: code and decimal precision (none when the server has no currency form). */
	public static CurrencyDetail[] GetAllCurrencyCodes(ServerLogin login) throws GoatException
	{
		String key = login.getServer().toLowerCase();
		CurrencyDetail[] codes = MCodes.get(key);
		if (codes != null)
			return codes;
		List<CurrencyDetail> found = new ArrayList<CurrencyDetail>();
		try
		{
			String form = SchemaKeyFactory.getInstance().getSchemaKey(ServerLogin.getAdmin(login.getServer()), CURRENCY_FORM_KEY_IDS);
			if (form != null)
			{
				QualifierInfo active = new QualifierInfo(new RelationalOperationInfo(RelationalOperationInfo.AR_REL_OP_EQUAL,
						new ArithmeticOrRelationalOperand(CURRENCY_ACTIVE), new ArithmeticOrRelationalOperand(new Value(0))));
				for (Entry entry : login.getListEntryObjects(form, active, 0, 0, null, CURRENCY_FORM_KEY_IDS, false, null))
				{
					Value code = entry.get(Integer.valueOf(CURRENCY_CODE));
					Value precision = entry.get(Integer.valueOf(CURRENCY_PRECISION));
					if (code != null && code.getValue() != null)
						found.add(new CurrencyDetail(code.toString(), precision != null && precision.getValue() instanceof Number
								? ((Number)precision.getValue()).intValue() : 2));
				}
			}
		}
		catch (ARException e)
		{
			throw new GoatException(e);
		}
		codes = found.toArray(new CurrencyDetail[0]);
		MCodes.put(key, codes);
		return codes;
	}

	/** Forgets the kept codes of every server. */
	public static void resetCodes()
	{
		MCodes.clear();
	}
}
