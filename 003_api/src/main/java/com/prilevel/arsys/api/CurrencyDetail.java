package com.prilevel.arsys.api;

/**
 * One currency that a currency field allows or computes, with its code and precision.
 */
public class CurrencyDetail {
}
