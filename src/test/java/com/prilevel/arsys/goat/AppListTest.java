package com.prilevel.arsys.goat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.stubs.TenantThreadLocal;

/** The application list's subset strings ("server.app,..."), matched against the configured servers. */
class AppListTest {

	@Test
	void aServerNameMatchesOnlyItselfNotAsAPattern() throws Exception {
		Configuration cfg = Configuration.getInstance();
		String servers = cfg.getProperty("arsystem.arservers_list");
		cfg.setProperty("arsystem.arservers_list", "ar.example");
		new TenantThreadLocal(); // as the tenancy filter leaves it for a request
		try {
			// "arXexample" would match "ar.example" read as a pattern
			List<AppList.AppListSubset> subsets = AppList.AppListSubset.parseSubsetString("ar.example.Sales,arXexample.Support");
			assertEquals(1, subsets.size());
			assertEquals("ar.example", subsets.get(0).getServer());
			assertEquals(Set.of("Sales"), subsets.get(0).getAppNames());
		} finally {
			TenantThreadLocal.dispose();
			cfg.setProperty("arsystem.arservers_list", servers == null ? "" : servers);
		}
	}
}
