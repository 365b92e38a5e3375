/*
 * Pairs a string-table number with the definition key it belongs to, and serves as the lookup ID
 * passed to LocaleService.getLocalizedStrings.
 */
package com.prilevel.arsys.plugincontainer;

import java.io.Serializable;

/**
 * The ID object for a localizable string.
 *
 * @see LocaleService
 *
 */
public class LocalizedStringID implements Serializable, Cloneable
{
    private int mNum;
    private DefinitionKey mContext;

    public LocalizedStringID(DefinitionKey context, int number) {
        mNum = number;
        mContext = context;
    }

    public int getNumber() {
        return mNum;
    }

    public DefinitionKey getDefinitionKey() {
        return mContext;
    }

    /**
     * Shallow copy, so the clone shares the same DefinitionKey object.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
