package com.prilevel.arsys.goat;

/**
 * Per-thread CSS words for the text direction: for a right-to-left view "left" and "right" swap,
 * so emitters write the same code for both directions. Without a set style the thread uses the
 * left-to-right one.
 */
public class TextDirStyleContext
{
	private static final TextDirStyleContext MLTRStyle = new TextDirStyleContext(false);
	private static final TextDirStyleContext MRTLStyle = new TextDirStyleContext(true);
	private static final ThreadLocal<TextDirStyleContext> MContext = new ThreadLocal<TextDirStyleContext>();

	private final boolean mRTL;
	/** The side text starts on, as a CSS value ("left" for left-to-right). */
	public final String lleft;
	/** The CSS property of the padding on the side text starts on, ending in ":". */
	public final String lpadding;
	/** The class name suffix of text justified to the left (trimJustl, trimJustr, ...). */
	public final String ljustifyLeftSuffix;
	/** The class name suffix of text justified to the right. */
	public final String ljustifyRightSuffix;

	private TextDirStyleContext(boolean rtl)
	{
		mRTL = rtl;
		lleft = rtl ? "right" : "left";
		lpadding = rtl ? "padding-right:" : "padding-left:";
		ljustifyLeftSuffix = rtl ? "r" : "l";
		ljustifyRightSuffix = rtl ? "l" : "r";
	}

	/** The current thread's style; left-to-right when none is set. */
	public static TextDirStyleContext get()
	{
		TextDirStyleContext style = MContext.get();
		return style == null ? MLTRStyle : style;
	}

	public static void set(TextDirStyleContext style)
	{
		MContext.set(style);
	}

	/** Restores the default (left-to-right) style for the current thread. */
	public static void reset()
	{
		MContext.remove();
	}

	public static TextDirStyleContext getRTLStyle()
	{
		return MRTLStyle;
	}

	public static TextDirStyleContext getLTRStyle()
	{
		return MLTRStyle;
	}

	public boolean isRTL()
	{
		return mRTL;
	}
}
