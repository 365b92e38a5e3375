<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The single-sign-on authenticator forwards here when a request names no time zone: the page
     posts back to the requested URL (request attribute target_url, HTML-escaped) with the
     browser's time zone as the parameter "timezone" (in the query, which a REST call reads too).
     A getTimezone() finder script put after the first line (goat/tools/MakeTimezoneFinder) is
     used when present. --%>
<html><head><title>Time zone</title></head>
<body onload="sendTimezone()">
<form id="tzform" method="post" action="<%= request.getAttribute("target_url") %>"></form>
<script>
function sendTimezone() {
	var form = document.getElementById("tzform");
	var tz = typeof getTimezone == "function" ? getTimezone() : Intl.DateTimeFormat().resolvedOptions().timeZone;
	var url = form.getAttribute("action");
	form.setAttribute("action", url + (url.indexOf("?") < 0 ? "?" : "&") + "timezone=" + encodeURIComponent(tz ? tz : ""));
	form.submit();
}
</script>
</body></html>
