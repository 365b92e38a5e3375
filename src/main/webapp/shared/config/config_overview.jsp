<%@ include file="config_header.jspf" %>
<h1>Overview</h1>
<table>
<tr><td>Version</td><td><%= h(cfg.getClientVersion()) %></td></tr>
<tr><td>Configuration file</td><td><%= h(cfg.getFilename(Configuration.CONFIGURATION_FILENAME)) %></td></tr>
<tr><td>AR servers</td><td><%= h(String.join(", ", cfg.getServers())) %></td></tr>
<tr><td>Home page server</td><td><%= h(cfg.getHomePageServer()) %></td></tr>
<tr><td>Authentication server</td><td><%= h(cfg.getAuthServer()) %></td></tr>
<tr><td>Session timeout (minutes)</td><td><%= cfg.getSessionTimeoutInMinutes() %></td></tr>
</table>
</body></html>
