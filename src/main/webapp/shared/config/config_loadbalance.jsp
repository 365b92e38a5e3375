<%@ include file="config_header.jspf" %>
<h1>Connection Settings</h1>
<form method="post" action="ConfigServlet">
<input type="hidden" name="action" value="loadbalance">
<input type="hidden" name="connection_pooling_flag" value="true">
<input type="checkbox" name="load_balance_interval_flag" value="true"<%= checked(cfg.getEnableUseLoadbalancingInterval()) %>> Renew connections after (minutes):
<input name="load_balance_interval" value="<%= cfg.getLoadbalancingIntervalLimit() %>"><br>
Maximum connections per server: <input name="connection_pooling_limit1" value="<%= cfg.getMaxConnectionslLimit() %>"><br>
Minimum connections per server: <input name="connection_pooling_limit2" value="<%= cfg.getMinConnectionslLimit() %>"><br>
Connection idle time (minutes): <input name="connection_pooling_limit3" value="<%= cfg.getProxyIdleTime() %>"><br>
<input type="submit" value="Save">
</form>
</body></html>
