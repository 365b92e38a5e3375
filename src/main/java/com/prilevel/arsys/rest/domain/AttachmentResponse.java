/*
 * Response body that carries a single attachment key, with a toString that prints it.
 */
package com.prilevel.arsys.rest.domain;

public class AttachmentResponse
{
	private String attKey;

	public String getAttKey()
	{
		return attKey;
	}

	public void setAttKey(String attKey)
	{
		this.attKey = attKey;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AttachmentResponse [attKey=");
		builder.append(attKey);
		builder.append("]");
		return builder.toString();
	}
	
}
