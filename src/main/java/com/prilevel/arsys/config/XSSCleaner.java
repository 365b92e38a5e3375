package com.prilevel.arsys.config;

/**
 * Cleans a request value of markup: angle brackets and quotes become character references and
 * NUL characters are dropped.
 */
public class XSSCleaner
{
  public String cleanXSS(String value)
  {
    if (value == null) { return null; }
    return value.replace("\0", "").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&#34;").replace("'", "&#39;");
  }
}
