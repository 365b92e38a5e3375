package com.prilevel.arsys.api;

/**
 * One group of the statistics that the server computes over a set of entries.
 */
public class StatisticsResultInfo {
}
