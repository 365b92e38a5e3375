package com.prilevel.arsys.rest.service;

import java.util.Properties;
import java.util.TimerTask;

final class Task extends TimerTask {
	final Properties prop;
	
	protected Task(Properties prop)
	{
		this.prop = prop;
	}
	
	@Override
	public void run() { 
		// Disable the consumer when the timer fires
		prop.setProperty("enable-consumer", "false"); 
	}
}
