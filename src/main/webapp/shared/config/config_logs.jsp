<%@ include file="config_header.jspf" %>
<h1>Log Settings</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="log">
<table>
<% for (String key : new String[] {"arsystem.log_filepath", "arsystem.log_filename", "arsystem.log_filesize", "arsystem.log_format", "arsystem.log_backups", "arsystem.log_category", "arsystem.log_level", "arsystem.log_user"}) { %>
<tr><td><%= key %></td><td><%= h(cfg.getProperty(key)) %></td></tr>
<% } %>
</table>
<input type="submit" value="Save">
</form>
</body></html>
