package com.prilevel.arsys.prefetch;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.MidtierCacheStatus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

/**
 * Collects the form views to pre-build from the view statistics: the file viewStats_&lt;server&gt;.dat
 * in the folder viewServerStats of the cache directory, a line a view, "uses, tab, form, tab,
 * view" (an empty view: the form's default view; lines starting with # are left out).
 */
public class ViewInfoCollector
{
	private static final Log MLog = Log.get(8);

	public static final String VIEW_STATS_FOLDER = "viewServerStats";

	private static final int STAT_CEILING_COUNT = 100;

	/** How many of the most used views are pre-built. */
	public static int getStatCeilingCount()
	{
		return STAT_CEILING_COUNT;
	}

	/** The views of the server's statistics, the most used first; none when it has no statistics file. */
	public static Set<PrefetchWorker.Item> getViewStatItems(String server)
	{
		Set<PrefetchWorker.Item> items = new LinkedHashSet<PrefetchWorker.Item>();
		String cacheDir = MidtierCacheStatus.getInstance().getCacheDir();
		if (cacheDir == null)
			return items;
		File stats = new File(new File(cacheDir, VIEW_STATS_FOLDER), "viewStats_" + server + ".dat");
		if (!stats.isFile())
			return items;
		List<String[]> views = new ArrayList<String[]>();
		try
		{
			for (String line : Files.readAllLines(stats.toPath(), StandardCharsets.UTF_8))
			{
				String[] view = line.split("\t", -1);
				if (line.startsWith("#") || view.length < 2)
					continue;
				try
				{
					Long.parseLong(view[0].trim());
					views.add(view);
				}
				catch (NumberFormatException e)
				{
					MLog.warning("View statistics of " + server + ": no number of uses in the line " + line);
				}
			}
		}
		catch (IOException e)
		{
			MLog.log(Level.WARNING, "View statistics of " + server + " cannot be read", e);
			return items;
		}
		views.sort(Comparator.comparingLong((String[] view) -> Long.parseLong(view[0].trim())).reversed());
		for (String[] view : views)
			items.add(new PrefetchWorker.Item(server, view[1], view.length > 2 && view[2].length() > 0 ? view[2] : null));
		return items;
	}
}
