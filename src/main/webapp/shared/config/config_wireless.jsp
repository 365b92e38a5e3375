<%@ include file="config_header.jspf" %>
<h1>Wireless Settings</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="wireless">
<% String[][] fields = { {"prefs_form", "Preference form"}, {"prefs_server", "Preference server"}, {"prefs_user", "Preference user"},
     {"prefs_passwd", "Preference password"}, {"default_user", "Default user"}, {"query_chunk", "Query chunk size"},
     {"field_chunk", "Field chunk size"}, {"device_id", "Device id"}, {"screen_size", "Screen size"} };
   for (String[] f : fields) { %>
<%= f[1] %>: <input type="<%= f[0].equals("prefs_passwd") ? "password" : "text" %>" name="<%= f[0] %>" value="<%= h(cfg.getProperty("arsystem.wireless." + f[0])) %>"><br>
<% } %>
<input type="submit" value="Save">
</form>
<h2>Tasks</h2>
<% for (String s : cfg.getServers()) { %><a href="config_tasklist.jsp?s=<%= java.net.URLEncoder.encode(s, "UTF-8") %>"><%= h(s) %></a><br><% } %>
</body></html>
