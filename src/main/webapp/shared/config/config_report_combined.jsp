<%@ include file="config_header.jspf" %>
<h1>Report Settings</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="Report">
<input type="hidden" name="type" value="combined">
Report working directory: <input name="crt_working_dir" value="<%= h(cfg.getProperty(Configuration.RPT_PROP_BASEDIR)) %>"><br>
CRT XI location: <input name="crtXI_location" value="<%= h(cfg.getProperty(Configuration.RPT_PROP_CRTXILOCATION)) %>"><br>
Report deployment: <input name="crt_report_deploy" value="<%= h(cfg.getProperty(Configuration.RPT_PROP_CRTDEPLOY)) %>"><br>
<input type="submit" value="Save">
</form>
</body></html>
