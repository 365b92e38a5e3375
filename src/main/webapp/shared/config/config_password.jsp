<%@ include file="config_header.jspf" %>
<h1>Change Password</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="change_password">
Current password: <input type="password" name="oldpass"><br>
New password (<%= Configuration.CONFIG_TOOL_PW_LOWER_BOUND %> to <%= Configuration.CONFIG_TOOL_PW_UPPER_BOUND %> characters): <input type="password" name="newpass"><br>
<input type="submit" value="Save">
</form>
</body></html>
