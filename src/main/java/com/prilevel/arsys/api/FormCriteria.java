package com.prilevel.arsys.api;

/**
 * Selects which form properties a load fetches; the flags are those of SchemaCriteria.
 */
public class FormCriteria extends SchemaCriteria
{
    /**
     * The name alone: it comes with every form, so it needs no bit.
     */
    public static final int NAME = 0;

    public FormCriteria() {
        super();
    }
}
