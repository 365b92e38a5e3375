package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.OutputInteger;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.SortInfo;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelGrid;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.TableResponseEmitter;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheConstants;
import com.prilevel.arsys.share.GoatCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the table entry list requests: the rows of a table field (its form on server and
 * schema) in the table's qualification, compiled with the values of the fields on screen
 * (tableServer, tableSchema, tableVuiName, tableFieldId), from startRow on, at most numRows of
 * them (0: all), sorted on the sortOrder field ids (a negative id sorts descending), with the
 * column field ids; the reply is a TableResponseEmitter. SchemaList names the cache of the schema
 * lists that tables read, which the server's sync clears.
 */
public abstract class TableEntryListBase extends NDXRequest
{
	protected String mServer;
	protected String mSchema;
	protected String mTableServer;
	protected String mTableSchema;
	protected String mTableVuiName;
	protected int mTableFieldId;
	protected String mQualification;
	protected int[] mQualFieldIds;
	protected String[] mQualFieldValues;
	protected int[] mQualFieldTypes;
	protected long mStartRow;
	protected long mNumRows;
	protected long[] mSortOrder;
	protected int[] mFieldIds;

	/** The cached lists of the schemas (remote forms) that tables on a server read. */
	public static class SchemaList
	{
		/** The cache holding the schema lists. */
		public static Cache getCache()
		{
			return GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.SCHEMALIST);
		}
	}

	protected TableEntryListBase(String requestBuffer)
	{
		super(requestBuffer);
	}

	// formatted as follows:
	// server, schema (the table's form)
	// table server, table schema, table view, table field id (the form on screen)
	// qualification (encoded)
	// start row, number of rows
	// column field ids, sort field ids (comma-separated)
	// qualification field ids, qualification field types (comma-separated)
	// one value for each qualification field id
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		if (properties.size() < 13)
			throw new GoatException("Wrong argument length, spoofed");
		mServer = (String) properties.get(0);
		mSchema = (String) properties.get(1);
		mTableServer = (String) properties.get(2);
		mTableSchema = (String) properties.get(3);
		mTableVuiName = (String) properties.get(4);
		mQualification = (String) properties.get(6);
		try {
			mTableFieldId = Integer.parseInt((String) properties.get(5));
			mStartRow = Long.parseLong((String) properties.get(7));
			mNumRows = Long.parseLong((String) properties.get(8));
		} catch (NumberFormatException e) {
			throw new GoatException("Wrong argument, spoofed");
		}
		mFieldIds = argToIntArray((String) properties.get(9));
		int[] sort = argToIntArray((String) properties.get(10));
		mSortOrder = new long[sort.length];
		for (int i = 0; i < sort.length; i++)
			mSortOrder[i] = sort[i];
		mQualFieldIds = argToIntArray((String) properties.get(11));
		mQualFieldTypes = argToIntArray((String) properties.get(12));
		mQualFieldValues = trailingValues(properties, 13, mQualFieldIds.length);
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " mTableFieldId=" + mTableFieldId);
	}

	/** A REST call's grid: all but the qualification and its values, which the request types take from their own properties. */
	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		BackChannelGrid args = (BackChannelGrid) request;
		mServer = args.getServer();
		mSchema = args.getSchema();
		mTableServer = args.getTableServer();
		mTableSchema = args.getTableSchema();
		mTableVuiName = args.getTableVuiName();
		mTableFieldId = args.getTableFieldId();
		mStartRow = args.getStartRow();
		mNumRows = args.getNumRows();
		mSortOrder = args.getSortOrder() == null ? new long[0] : args.getSortOrder();
		mFieldIds = argToIntArray(args.getFieldIds());
		if (mServer == null || mSchema == null)
			throw new GoatException("Wrong arguments, spoofed");
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " mTableFieldId=" + mTableFieldId);
	}

	/**
	 * Reads the rows in the table's qualification, narrowed by the further condition (null:
	 * none), into the reply.
	 */
	protected void emitRows(QualifierInfo further) throws GoatException
	{
		QualifierInfo qualInfo = CompileExternalQualificationAgent.compileExternalQualification(mTableServer, mTableSchema, mTableVuiName,
				mServer, mSchema, mQualification, mQualFieldIds, mQualFieldValues, mQualFieldTypes).extractARQualifierInfo();
		if (further != null)
			qualInfo = qualInfo.getOperation() == QualifierInfo.AR_COND_OP_NONE ? further
					: new QualifierInfo(QualifierInfo.AR_COND_OP_AND, qualInfo, further);
		List<SortInfo> sort = new ArrayList<SortInfo>();
		for (long id : mSortOrder)
			sort.add(new SortInfo(Math.abs(id), id < 0 ? 2 : 1));
		OutputInteger count = new OutputInteger();
		List<Entry> entries;
		try {
			entries = getServerLogin(mServer).getListEntryObjects(mSchema, qualInfo, (int) mStartRow, (int) mNumRows, sort,
					mFieldIds.length == 0 ? null : mFieldIds, false, count);
		} catch (ARException e) {
			throw new GoatException(e);
		}
		List<TableResponseEmitter.RowData> rows = new ArrayList<TableResponseEmitter.RowData>();
		for (Entry entry : entries)
			rows.add(new TableResponseEmitter.RowData(entry.getEntryId(), toResponceData(entry, mFieldIds), 0,
					new HashMap<Integer, String>(), new HashMap<Integer, String>()));
		TableResponseEmitter emitter = new TableResponseEmitter();
		emitter.setNumMatches(count.intValue());
		emitter.setStart(mStartRow);
		emitter.setChunkSize(mNumRows);
		emitter.setRows(rows);
		setResponcEmitter(emitter);
	}
}
