<%@ include file="config_header.jspf" %>
<% String name = request.getParameter("name"); Configuration.ServerInformation info = name == null ? null : cfg.getServerInformation(name); %>
<h1>Edit Server <%= h(name) %></h1>
<% if (info != null) { %>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="edit_server">
<input type="hidden" name="op_type" value="edit_server">
<input type="hidden" name="servername" value="<%= h(name) %>">
<input type="hidden" name="pwdModified" value="0">
Admin password: <input type="password" name="admin_password" value="<%= h(cfg.getServerAdminPassword(name)) %>" onchange="this.form.pwdModified.value='1'"><br>
Port: <input name="port" value="<%= info.getPort() == 0 ? "" : String.valueOf(info.getPort()) %>"> RPC: <input name="rpc" value="<%= info.getRPC() == 0 ? "" : String.valueOf(info.getRPC()) %>"><br>
<input type="checkbox" name="preLoad" value="1"<%= checked(cfg.getServerPreloadFlag(name)) %>> Preload<br>
<input type="checkbox" name="evalPwd" value="1"> Check the password on the server<br>
<input type="submit" value="Save">
</form>
<% } %>
</body></html>
