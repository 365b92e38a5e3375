<%@ page contentType="text/html; charset=UTF-8" import="com.prilevel.arsys.support.Validator" %>
<%
  // GoatServlet sends a request without a session here with the URL to return to as "goto";
  // LoginServlet logs the user in and goes on to it (without one, to the home page)
  String back = request.getParameter("goto");
%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>Login</title></head><body>
<h1>Login</h1>
<form id="loginForm" method="post" action="<%= request.getContextPath() %>/servlet/LoginServlet">
<% if (back != null) { %><input type="hidden" name="goto" value="<%= Validator.escape(back) %>"><% } %>
<p><label for="username">User Name</label> <input type="text" id="username" name="username" autofocus></p>
<p><label for="pwd">Password</label> <input type="password" id="pwd" name="pwd"></p>
<p><input type="submit" value="Log In"></p>
</form>
</body></html>
