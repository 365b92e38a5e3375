<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Mid-Tier Configuration</title></head><body>
<p>You are not logged on to the configuration tool. <a href="config.jsp">Log on</a>.</p>
</body></html>
