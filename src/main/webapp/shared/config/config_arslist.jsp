<%@ include file="config_header.jspf" %>
<h1>AR Servers</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="arslist">
<table><tr><th></th><th>Server</th><th>Port</th><th>RPC</th><th>Preload</th></tr>
<% for (String s : cfg.getServers()) { Configuration.ServerInformation info = cfg.getServerInformation(s); %>
<tr><td><input type="checkbox" name="serverCheckbox" value="<%= h(s) %>"></td><td><%= h(s) %></td><td><%= info.getPort() %></td><td><%= info.getRPC() %></td><td><%= cfg.getServerPreloadFlag(s) %></td></tr>
<% } %>
</table>
<input type="submit" name="op_type" value="Edit"> <input type="submit" name="op_type" value="Delete">
</form>
<h2>Add Server</h2>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="add_server">
Server name: <input name="servername"><br>
Admin password: <input type="password" name="admin_password"><br>
Port: <input name="port"> RPC: <input name="rpc"><br>
<input type="checkbox" name="preLoad" value="1"> Preload<br>
<input type="checkbox" name="evalPwd" value="1" checked> Check the password on the server<br>
<input type="submit" value="Add">
</form>
</body></html>
