<%@ include file="config_header.jspf" %>
<h1>Report Settings</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="Report">
<input type="hidden" name="type" value="report">
<input type="submit" value="Save">
</form>
</body></html>
