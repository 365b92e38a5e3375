package com.prilevel.arsys.prefetch;

import java.util.Objects;

/**
 * A worker thread of the cache pre-loader: takes items from its manager until none are left.
 */
public interface PrefetchWorker
{
	/** Starts the worker's thread. */
	void start();

	/**
	 * One thing to pre-load: a form view of a server.
	 */
	public static class Item
	{
		private final String mServer;
		private final String mForm;
		private final String mView;

		/** The view (its label or name; null: the form's default view) of a form of a server. */
		public Item(String server, String form, String view)
		{
			mServer = server;
			mForm = form;
			mView = view;
		}

		public String getServer()
		{
			return mServer;
		}

		public String getForm()
		{
			return mForm;
		}

		public String getView()
		{
			return mView;
		}

		@Override
		public boolean equals(Object o)
		{
			if (!(o instanceof Item))
				return false;
			Item other = (Item) o;
			return Objects.equals(mServer, other.mServer) && Objects.equals(mForm, other.mForm) && Objects.equals(mView, other.mView);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(mServer, mForm, mView);
		}

		@Override
		public String toString()
		{
			return mServer + "/" + mForm + "/" + mView;
		}
	}
}
