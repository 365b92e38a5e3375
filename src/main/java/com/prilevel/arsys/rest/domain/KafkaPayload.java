package com.prilevel.arsys.rest.domain;

/**
 * Body of a Kafka produce or consume request: the client properties ("name=value;..."), the topic and the value to send.
 */
public class KafkaPayload {

	private String properties;
	private String topicName;
	private Object value;

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
