<%@ include file="config_header.jspf" %>
<h1>Web Service Settings</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="WebServiceAuthentication">
Anonymous user: <%= h(cfg.getProperty(Configuration.WS_USER)) %><br>
<input type="submit" value="Save">
</form>
</body></html>
