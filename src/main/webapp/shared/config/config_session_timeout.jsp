<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Mid-Tier Configuration</title></head><body>
<p>Your session has timed out. <a href="config.jsp">Log on</a> again.</p>
</body></html>
