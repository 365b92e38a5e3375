<%@ include file="config_header.jspf" %>
<h1>Cache Settings</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="Cache">
<table>
<tr><td>Cache update interval (seconds)</td><td><%= cfg.getCacheUpdateInterval() %></td></tr>
<tr><td>Cache update needed</td><td><%= cfg.getCacheUpdateNeeded() %></td></tr>
<tr><td>Resource expiry interval</td><td><%= cfg.getResourceExpiryInterval() %></td></tr>
<tr><td>Form HTML/JS expiry interval</td><td><%= cfg.getFormHTMLJSExpiryInterval() %></td></tr>
</table>
<input type="submit" value="Save">
</form>
</body></html>
