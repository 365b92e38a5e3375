<%@ include file="config_header.jspf" %>
<% String server = request.getParameter("s"); String tasks = server == null ? null : cfg.getProperty("arsystem.wireless." + server); %>
<h1>Wireless Tasks of <%= h(server) %></h1>
<table><tr><th>Task</th><th>View</th><th>Task alias</th><th>View alias</th></tr>
<% for (String task : Configuration.getServerListFromString(tasks)) { String[] parts = task.split(";", -1); %>
<tr><% for (String part : parts) { %><td><%= h(part.trim()) %></td><% } %></tr>
<% } %>
</table>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="add_task">
<input type="hidden" name="servername" value="<%= h(server) %>">
<input type="hidden" name="s" value="<%= h(server) %>">
<input type="hidden" name="p" value="<%= h(request.getParameter("p")) %>">
<input type="hidden" name="r" value="<%= h(request.getParameter("r")) %>">
Task: <input name="taskname"> Task alias: <input name="taskalias"><br>
View: <input name="viewname"> View alias: <input name="viewalias"><br>
<input type="submit" value="Add Task">
</form>
</body></html>
