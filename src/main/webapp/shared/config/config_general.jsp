<%@ include file="config_header.jspf" %>
<h1>General Settings</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="General">
Session timeout (minutes): <input name="session_timeout" value="<%= cfg.getSessionTimeoutInMinutes() %>"><br>
License release timeout (<%= Configuration.LICENSERELEASE_MIN %>-<%= Configuration.LICENSERELEASE_MAX %> seconds): <input name="licenserelease_timeout" value="<%= cfg.getIntProperty(Configuration.LICENSERELEASE_TIMEOUT_KEY, Configuration.LICENSERELEASE_DEFAULT) %>"><br>
Preference servers: <input name="preference_servers_list" value="<%= h(cfg.getProperty(Configuration.PREFERENCE_SERVERS_KEY)) %>"><br>
Data Visualization Module servers: <input name="plugin_servers_list" value="<%= h(cfg.getProperty(Configuration.PLUGIN_SERVERS_KEY)) %>"><br>
Home page server: <select name="homepage_server"><option>NONE</option>
<% for (String s : cfg.getServers()) { %><option<%= s.equalsIgnoreCase(cfg.getHomePageServer()) ? " selected" : "" %>><%= h(s) %></option><% } %></select><br>
Authentication server: <select name="authentication_server"><option>NONE</option>
<% for (String s : cfg.getServers()) { %><option<%= s.equalsIgnoreCase(cfg.getAuthServer()) ? " selected" : "" %>><%= h(s) %></option><% } %></select><br>
<input type="checkbox" name="prefer_native_views" value="true"<%= checked(cfg.getPreferNativeViews()) %>> Prefer native views<br>
<input type="checkbox" name="objectlist" value="true"<%= checked(cfg.getBooleanProperty(Configuration.OBJECT_LIST, false)) %>> Enable object list<br>
<input type="checkbox" name="enableSkins" value="true"<%= checked(cfg.getBooleanProperty(Configuration.ENABLE_SKINS, false)) %>> Enable skins<br>
<input type="checkbox" name="enableMidTierPerfMBean" value="true"<%= checked(cfg.getEnableMidtierPerfMBean()) %>> Enable performance MBean<br>
<input type="submit" value="Save">
</form>
</body></html>
