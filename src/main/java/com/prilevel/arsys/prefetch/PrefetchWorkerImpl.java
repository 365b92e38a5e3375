package com.prilevel.arsys.prefetch;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.TenantThreadLocal;

/**
 * A worker that builds the cached form views of the items its manager hands out: the form's
 * definition and the view's compiled form (its field graph), read as the server's administrator.
 */
public class PrefetchWorkerImpl extends Thread implements PrefetchWorker
{
	private final AbstractManager mManager;
	private final boolean mViewBuilding;

	/** A worker of a manager; viewBuilding: the manager is a ViewBuildingManager, told each view built. */
	public PrefetchWorkerImpl(AbstractManager manager, boolean viewBuilding)
	{
		super("Prefetch worker " + manager.getmServerName());
		mManager = manager;
		mViewBuilding = viewBuilding;
		setDaemon(true);
	}

	@Override
	public void run()
	{
		int built = 0;
		try
		{
			// the server context a request of the server would have (no tenant)
			new TenantThreadLocal();
			for (Item item = mManager.getNextItem(); item != null; item = mManager.getNextItem())
			{
				try
				{
					new ServerThreadLocal().setServerInContext(item.getServer());
					FieldGraph.get(item.getServer(), item.getForm(), item.getView());
					built++;
					if (mViewBuilding)
						((ViewBuildingManager) mManager).setCurrentItemCount(built);
				}
				catch (Exception e)
				{
					mManager.itemFailed(item, e);
				}
			}
		}
		finally
		{
			ServerThreadLocal.set(null);
			TenantThreadLocal.set(null);
			mManager.threadDone();
		}
	}
}
