/*
 * Parameter set for listing the entries of one schema: qualifier, starting position, limit, sort
 * order and an optional explicit set of entry IDs, with the modified-after timestamp kept by the
 * base class. EntryFactory.findObjects checks getEntriesToRetrieve to choose between fetching
 * those IDs and running the query.
 */
package com.prilevel.arsys.api;

public	class	EntryListCriteria	extends ListCriteriaBase	{
	private	NameID	_schemaID;
	private	QualifierInfo	_qualifier;
	private	long	_firstRetrieve;
	private	int	_maxLimit;
	private	SortInfo[]	_sortInfos;
	private	EntryID[]	_entriesToRetrieve;

	public EntryListCriteria() {
		super();
	}

	/**
	 * Leaves firstRetrieve at 0; the arrays are stored by reference, not copied.
	 */
	public EntryListCriteria(final NameID schemaID, final QualifierInfo qualifier, final int maxLimit, final Timestamp modifiedAfter, final SortInfo[] sortInfos, final EntryID[] entriesToRetrieve)
	{
		super();

		this._schemaID	=	schemaID;

		this._qualifier	=	qualifier;

		this._maxLimit	=	maxLimit;

		// Goes through the inherited setter because the timestamp lives in ListCriteriaBase.
		this.setModifiedAfter(modifiedAfter);

		this._sortInfos	=	sortInfos;

		this._entriesToRetrieve	=	entriesToRetrieve;
	}

	public EntryListCriteria(final NameID schemaID, final QualifierInfo qualifier, final long firstRetrieve, final int maxLimit,	final Timestamp modifiedAfter, final SortInfo[] sortInfos, final EntryID[] entriesToRetrieve)
	{
		super();

		this._schemaID	=	schemaID;

		this._qualifier	=	qualifier;

		this._firstRetrieve	=	firstRetrieve;

		this._maxLimit	=	maxLimit;

		this.setModifiedAfter(modifiedAfter);

		this._sortInfos	=	sortInfos;

		this._entriesToRetrieve	=	entriesToRetrieve;
	}

	/**
	 * A non-null array, even an empty one, makes findObjects fetch by ID and ignore its max
	 * argument.
	 */
	public EntryID[] getEntriesToRetrieve() {
		return _entriesToRetrieve;
	}

	public long getFirstRetrieve() {
		return _firstRetrieve;
	}

	public int getMaxLimit() {
		return _maxLimit;
	}

	public QualifierInfo getQualifier() {
		return _qualifier;
	}

	public NameID getSchemaID() {
		return _schemaID;
	}

	public SortInfo[] getSortInfos() {
		return _sortInfos;
	}


	public void setEntriesToRetrieve(final EntryID[] entriesToRetrieve) {
		this._entriesToRetrieve = entriesToRetrieve;
	}

	public void setFirstRetrieve(final long firstRetrieve) {
		this._firstRetrieve = firstRetrieve;
	}

	public void setMaxLimit(final int maxLimit) {
		this._maxLimit = maxLimit;
	}

	public void setQualifier(final QualifierInfo qualifier) {
		this._qualifier = qualifier;
	}

	public void setSchemaID(final NameID schemaID) {
		this._schemaID = schemaID;
	}

	public void setSortInfos(final SortInfo[] sortInfos) {
		this._sortInfos = sortInfos;
	}
}
