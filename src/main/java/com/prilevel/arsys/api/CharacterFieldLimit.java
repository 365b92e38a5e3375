package com.prilevel.arsys.api;

/**
 * The limits of a character field: those of CharLimitInfo, and whether the maximum length counts
 * bytes or characters.
 */
public class CharacterFieldLimit extends CharLimitInfo {
    private int m_lengthUnits;

    public CharacterFieldLimit(int maxLength, int menuStyle, int qbeMatchOperation, NameID charMenu, String pattern,
            int fullTextOptions, int lengthUnits) {
        super(maxLength, menuStyle, qbeMatchOperation, charMenu, pattern, fullTextOptions);
        m_lengthUnits = lengthUnits;
    }

    public int getLengthUnits() {
        return m_lengthUnits;
    }
}
