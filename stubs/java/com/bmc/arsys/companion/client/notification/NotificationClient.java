// Stand-in for the companion client's notification client
// (com.bmc.arsys.companion.client.notification.NotificationClient), which no package registry serves.
// No server is listened to: notices are put on this machine, either by post (from tests) or as
// files "*.properties" dropped into <dir>/<server name in lower case>/, where <dir> is the system
// property NOTICES_DIR_PROPERTY (default: <java.io.tmpdir>/companion-notices). A started client
// reads and deletes its server's files every interval seconds and hands each notice to its
// listeners.
package com.bmc.arsys.companion.client.notification;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import com.bmc.arsys.companion.client.d2ppackage.D2PPackageClient;

public class NotificationClient
{
	/** The system property naming the directory where notice files are dropped. */
	public static final String NOTICES_DIR_PROPERTY = "companion.notices.dir";

	private static final List<NotificationClient> STARTED = new CopyOnWriteArrayList<NotificationClient>();

	private final String mServerName;
	private final int mInterval;
	private final List<D2PPackageClient> mListeners = new CopyOnWriteArrayList<D2PPackageClient>();
	private Timer mTimer;

	NotificationClient(String serverName, int interval)
	{
		mServerName = serverName;
		mInterval = Math.max(interval, 1);
	}

	public void addListener(D2PPackageClient listener)
	{
		mListeners.add(listener);
	}

	public synchronized void start()
	{
		if (mTimer != null)
			return;
		STARTED.add(this);
		mTimer = new Timer("notices of " + mServerName, true);
		mTimer.schedule(new TimerTask()
		{
			public void run()
			{
				readNoticeFiles();
			}
		}, 0, mInterval * 1000L);
	}

	public synchronized void stop()
	{
		if (mTimer == null)
			return;
		mTimer.cancel();
		mTimer = null;
		STARTED.remove(this);
	}

	/**
	 * Puts a notice (keys type, status, entryId, packageName, packageVersion) to the started
	 * clients of the named server (the name's case doesn't matter).
	 */
	public static void post(String serverName, Properties notice)
	{
		for (NotificationClient client : STARTED)
		{
			if (client.mServerName.equalsIgnoreCase(serverName))
			{
				for (D2PPackageClient listener : client.mListeners)
					listener.onNotification(notice);
			}
		}
	}

	private void readNoticeFiles()
	{
		String dir = System.getProperty(NOTICES_DIR_PROPERTY,
				new File(System.getProperty("java.io.tmpdir"), "companion-notices").getPath());
		File[] files = new File(dir, mServerName.toLowerCase()).listFiles((d, name) -> name.endsWith(".properties"));
		if (files == null)
			return;
		for (File file : files)
		{
			Properties notice = new Properties();
			try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
			{
				notice.load(in);
			}
			catch (IOException e)
			{
				continue;
			}
			if (file.delete())
				post(mServerName, notice);
		}
	}
}
