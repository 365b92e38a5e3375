package com.prilevel.arsys.support;

/**
 * The browser families the form renderer writes CSS gradients for: Mozilla (Firefox), Safari
 * and Chrome; other browsers get the standard syntax.
 */
public enum BrowserType
{
	MOZ,
	SAF,
	CHR
}
