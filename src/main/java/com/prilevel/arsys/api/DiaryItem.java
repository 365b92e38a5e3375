package com.prilevel.arsys.api;

/**
 * One item of a diary: its time, its user and its text.
 */
public class DiaryItem {
}
