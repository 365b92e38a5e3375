<%@ page contentType="text/html; charset=UTF-8" %>
<%
  // the configuration servlet redirects to its pages relative to this
  session.setAttribute("BaseURI", request.getContextPath() + "/shared/config");
  // until it logs on, ConfigServlet refuses this session every action but logon
  if (!"Y".equals(session.getAttribute("auth.authenticated"))) session.setAttribute("auth.authenticated", "N");
%>
<html><head><title>Mid-Tier Configuration</title></head><body>
<h1>Mid-Tier Configuration Tool</h1>
<% if (session.getAttribute("cfgLogin_Error") != null) { %><p id="error">Log-on failed: wrong password.</p><% } %>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="logon">
Password: <input type="password" name="password"> <input type="submit" value="Log On">
</form>
</body></html>
