package com.prilevel.arsys.api;

/**
 * A character field; its limit, if any, is a CharacterFieldLimit.
 */
public class CharacterField extends Field
{
    public CharacterField()
    {
        super();
    }
}
