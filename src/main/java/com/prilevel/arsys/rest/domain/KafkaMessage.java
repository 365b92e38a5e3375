package com.prilevel.arsys.rest.domain;

/**
 * A record read from a Kafka topic: key, value, partition and offset.
 */
public class KafkaMessage {

	private final String key;
	private final String value;
	private final int partition;
	private final long offset;

	public KafkaMessage(String key, String value, int partition, long offset) {
		this.key = key;
		this.value = value;
		this.partition = partition;
		this.offset = offset;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public int getPartition() {
		return partition;
	}

	public long getOffset() {
		return offset;
	}
}
