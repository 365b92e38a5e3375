/*
 * Extends the view field with plugin settings: server, plugin, key, an fBNameParam value and a
 * custom-properties string, all stored as plain strings without checks. The constructor fills the
 * inherited id, type, name and label, and toString appends these five values after the parent's
 * text.
 */
package com.prilevel.arsys.rest.domain;

public class DataVisualizationField extends ViewField {
	
	private String pluginServer;
	private String fBNameParam;
	private String plugin;
	private String pluginKey;
	private String customProperties;
	
	public DataVisualizationField(int id, String type, String name, String label) {
		setId(id);
		setType(type);
		setName(name);
		setLabel(label);
	}
	
	public String getPluginServer() {
		return pluginServer;
	}
	
	public void setPluginServer(String pluginServer) {
		this.pluginServer = pluginServer;
	}
	
	public String getfBNameParam() {
		return fBNameParam;
	}
	
	public void setfBNameParam(String fBNameParam) {
		this.fBNameParam = fBNameParam;
	}
	
	public String getPlugin() {
		return plugin;
	}
	
	public void setPlugin(String plugin) {
		this.plugin = plugin;
	}
	
	public String getPluginKey() {
		return pluginKey;
	}
	
	public void setPluginKey(String pluginKey) {
		this.pluginKey = pluginKey;
	}
	
	public String getCustomProperties() {
		return customProperties;
	}
	
	public void setCustomProperties(String customProperties) {
		this.customProperties = customProperties;
	}
	
	@Override
	public String toString() {
		// Starts from ViewField's own string, so inherited properties print first and this class's
		// values follow in their own bracketed block.
		StringBuffer string = new StringBuffer(super.toString());
		string.append("DataVisualizationField [pluginServer=")
			.append(pluginServer)
			.append(", fBNameParam=")
			.append(fBNameParam)
			.append(", plugin=")
			.append(plugin)
			.append(", pluginKey=")
			.append(pluginKey)
			.append(", customProperties=")
			.append(customProperties)
			.append("]");
		return string.toString();
	}
}
