/*
 * Calls the static escapers and the fluent HTMLWriter and JSWriter builders, and compares the text
 * they produce exactly.
 */
package com.prilevel.arsys.share;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The escaping and separator rules of the HTML and JavaScript writers. */
class WebWriterTest {

	@Test
	void stringLiteralsCannotEndTheStringOrTheScript() {
		// In the expected text a quote becomes \", the backslash before n is doubled, a real
		// newline becomes \n, and < turns into \x3c so </script> cannot close a script block.
		assertEquals("\"say \\\"hi\\\"\\\\n\\n\\x3c/script>\"",
				WebWriter.escapeString("say \"hi\"\\n\n</script>"));
		assertEquals("null", WebWriter.escapeString(null));
	}

	@Test
	void attributesAndTextAreEscapedAndNullAttributesLeftOut() {
		HTMLWriter hw = new HTMLWriter();
		hw.openTag("a").attr("title", "a \"b\" & <c>").attr("artcolor", (String) null).attr("defer").endTag(false)
				.cdata("x<y & 'z'").closeTag("a", false);
		// The null artcolor attribute is dropped, defer appears with no value, and the text
		// escapes the apostrophe as &#39;.
		assertEquals("<a title=\"a &quot;b&quot; &amp; &lt;c&gt;\" defer>x&lt;y &amp; &#39;z&#39;</a>", hw.toString());
		assertEquals("a&nbsp;&lt;b&gt;", HTMLWriter.escapeSpace("a <b>"));
	}

	@Test
	void literalsGetCommasOnlyBetweenMembers() {
		JSWriter jw = new JSWriter();
		jw.startStatement("this.x=").openObj().property("l", "a").append("\n").property("n", 2);
		jw.property("set", new JSWriter().openObj().property("7").property("8").closeObj());
		jw.property("list", new JSWriter().openList().listSep().append("1").listSep().append("2").closeList());
		jw.closeObj().endStatement().statement("f()");
		// property and listSep add commas only between members: a listSep before the first list
		// item adds none, giving [1,2]. A property after raw appended text still gets its comma,
		// as in \n,n:2.
		assertEquals("this.x={l:\"a\"\n,n:2,set:{7:true,8:true},list:[1,2]}\nf();\n", jw.toString());
	}

	@Test
	void functionNamesAreIdentifiersAndDistinct() {
		// Two server names that differ only in a space versus an underscore must still give
		// different function names.
		String name = JSWriter.makeJSFunctionName("f_", "srv_a b.c", "_x");
		assertTrue(name.matches("[A-Za-z_$][A-Za-z0-9_$]*"), name);
		assertNotEquals(name, JSWriter.makeJSFunctionName("f_", "srv_a_b.c", "_x"));
	}
}
