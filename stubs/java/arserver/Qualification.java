/*
 * Parses qualification text by recursive descent (or calls and, and calls not, not calls operand),
 * with one cursor, pos, that peek, symbol and word move past blanks, and builds a QualifierInfo
 * tree from it. print turns such a tree back into text with fields by id, which parse reads again.
 * matches walks a tree over an entry map and reads keyword values through a Scope. Outside IN, an
 * empty string counts as null, and a null side meets only = (both null) or != (one null). When one
 * side is a number, the other side is also compared as a number if its text parses as one.
 */
package arserver;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.FieldID;
import com.prilevel.arsys.api.Keyword;
import com.prilevel.arsys.api.OperandType;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.Value;

/**
 * Part of the stand-in server (stubs/arserver): qualification text parsed into the API's
 * QualifierInfo, and a QualifierInfo evaluated on an entry.
 * Text: 'field name' or 'field id' in single quotes, $KEYWORD$ and $NULL$, $field$ of the
 * current screen, "strings" ("" for a quote), numbers, = != < <= > >= LIKE, AND OR NOT (&& || !) and
 * parentheses; AND binds tighter than OR, NOT tighter than AND. The same text, fields by id, is
 * the stand-in's encoding of a qualification (print).
 */
final class Qualification {

	/** What an evaluation reads besides the entry: the keywords' values. */
	interface Scope {
		Value keyword(Keyword keyword);
	}

	private final String text;
	private final Map<String, Integer> fieldIds;
	private final Map<String, Integer> currentIds;
	private int pos;

	private Qualification(String text, Map<String, Integer> fieldIds, Map<String, Integer> currentIds) {
		this.text = text;
		this.fieldIds = fieldIds;
		this.currentIds = currentIds;
	}

	/** Parses qualification text; fieldIds maps the form's field names to their ids. Blank text gives null (all entries). */
	static QualifierInfo parse(String text, Map<String, Integer> fieldIds) throws ARException {
		return parse(text, fieldIds, fieldIds);
	}

	/** Parses qualification text whose $field$ names are those of currentIds (the form on screen's). */
	static QualifierInfo parse(String text, Map<String, Integer> fieldIds, Map<String, Integer> currentIds) throws ARException {
		if (text == null || text.trim().isEmpty())
			return null;
		Qualification p = new Qualification(text, fieldIds, currentIds);
		QualifierInfo q = p.or();
		if (p.peek() != 0)
			throw p.error("unexpected text");
		return q;
	}

	private QualifierInfo or() throws ARException {
		QualifierInfo q = and();
		while (word("OR") || symbol("||"))
			q = new QualifierInfo(QualifierInfo.AR_COND_OP_OR, q, and());
		return q;
	}

	private QualifierInfo and() throws ARException {
		QualifierInfo q = not();
		while (word("AND") || symbol("&&"))
			q = new QualifierInfo(QualifierInfo.AR_COND_OP_AND, q, not());
		return q;
	}

	private QualifierInfo not() throws ARException {
		if (word("NOT") || (peek() == '!' && !text.startsWith("!=", pos) && symbol("!")))
			return new QualifierInfo(QualifierInfo.AR_COND_OP_NOT, not(), null);
		if (symbol("(")) {
			QualifierInfo q = or();
			if (!symbol(")"))
				throw error("')' expected");
			return q;
		}
		ArithmeticOrRelationalOperand left = operand();
		int op;
		if (symbol("!=") || symbol("<>"))
			op = RelationalOperationInfo.AR_REL_OP_NOT_EQUAL;
		else if (symbol("<="))
			op = RelationalOperationInfo.AR_REL_OP_LESS_EQUAL;
		else if (symbol(">="))
			op = RelationalOperationInfo.AR_REL_OP_GREATER_EQUAL;
		else if (symbol("<"))
			op = RelationalOperationInfo.AR_REL_OP_LESS;
		else if (symbol(">"))
			op = RelationalOperationInfo.AR_REL_OP_GREATER;
		else if (symbol("="))
			op = RelationalOperationInfo.AR_REL_OP_EQUAL;
		else if (word("LIKE"))
			op = RelationalOperationInfo.AR_REL_OP_LIKE;
		else
			throw error("relational operator expected");
		return new QualifierInfo(new RelationalOperationInfo(op, left, operand()));
	}

	private ArithmeticOrRelationalOperand operand() throws ARException {
		char c = peek();
		if (c == '\'' || c == '"' || c == '$') {
			int end = text.indexOf(c, ++pos);
			while (c == '"' && end >= 0 && end + 1 < text.length() && text.charAt(end + 1) == '"')
				end = text.indexOf(c, end + 2); // "" stands for " in a string
			if (end < 0)
				throw error("unterminated " + c);
			String s = text.substring(pos, end);
			if (c == '"')
				s = s.replace("\"\"", "\"");
			pos = end + 1;
			if (c == '"')
				return new ArithmeticOrRelationalOperand(new Value(s));
			if (c == '\'')
				return new ArithmeticOrRelationalOperand(OperandType.FIELDID, new FieldID(fieldId(s)));
			if (s.equals("NULL"))
				return new ArithmeticOrRelationalOperand(new Value());
			for (Field f : Keyword.class.getFields())
				if (f.getType() == Keyword.class && get(f).toString().equals("$" + s + "$"))
					return new ArithmeticOrRelationalOperand(new Value(get(f)));
			return new ArithmeticOrRelationalOperand(OperandType.FIELDID_CURRENT, new FieldID(fieldId(s, currentIds)));
		}
		int start = pos;
		if (c == '-')
			pos++;
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
			pos++;
		String n = text.substring(start, pos);
		try {
			if (n.contains("."))
				return new ArithmeticOrRelationalOperand(new Value(new BigDecimal(n)));
			return new ArithmeticOrRelationalOperand(new Value(Integer.parseInt(n)));
		} catch (NumberFormatException e) {
			pos = start;
			throw error("operand expected");
		}
	}

	private long fieldId(String nameOrId) throws ARException {
		return fieldId(nameOrId, fieldIds);
	}

	private long fieldId(String nameOrId, Map<String, Integer> fieldIds) throws ARException {
		if (!nameOrId.isEmpty() && nameOrId.chars().allMatch(Character::isDigit))
			return Long.parseLong(nameOrId);
		Integer id = fieldIds.get(nameOrId);
		if (id == null)
			throw error("no field '" + nameOrId + "'");
		return id;
	}

	private static Keyword get(Field f) {
		try {
			return (Keyword) f.get(null);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next non-blank character, 0 at the end. */
	private char peek() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private boolean symbol(String s) {
		peek();
		if (!text.startsWith(s, pos))
			return false;
		pos += s.length();
		return true;
	}

	private boolean word(String w) {
		peek();
		int end = pos + w.length();
		if (!text.regionMatches(true, pos, w, 0, w.length()) || (end < text.length() && Character.isLetterOrDigit(text.charAt(end))))
			return false;
		pos = end;
		return true;
	}

	private ARException error(String what) {
		return ARServer.error(313, "Qualification syntax error", what + " at position " + pos + " of: " + text);
	}

	// ---------------------------------------------------------------- encoding

	/**
	 * The stand-in's encoding of a qualification: its text with fields by id ('id', $id$ for the
	 * form on screen), which parse reads back; "" for none.
	 */
	static String print(QualifierInfo q) throws ARException {
		if (q == null)
			return "";
		switch (q.getOperation()) {
		case QualifierInfo.AR_COND_OP_NONE:
			return "";
		case QualifierInfo.AR_COND_OP_AND:
		case QualifierInfo.AR_COND_OP_OR:
			return "(" + print(q.getLeftOperand()) + (q.getOperation() == QualifierInfo.AR_COND_OP_AND ? ") AND (" : ") OR (")
					+ print(q.getRightOperand()) + ")";
		case QualifierInfo.AR_COND_OP_NOT:
			return "NOT (" + print(q.getNotOperand()) + ")";
		case QualifierInfo.AR_COND_OP_REL_OP:
			RelationalOperationInfo r = q.getRelationalOperationInfo();
			String[] ops = { null, "=", ">", ">=", "<", "<=", "!=", "LIKE" };
			if (r.getOperation() <= 0 || r.getOperation() >= ops.length)
				throw ARServer.error(313, "Qualification syntax error", "relational operation " + r.getOperation() + " is not supported here");
			return print(r.getLeftOperand()) + " " + ops[r.getOperation()] + " " + print(r.getRightOperand());
		default:
			throw ARServer.error(313, "Qualification syntax error", "operation " + q.getOperation() + " is not supported here");
		}
	}

	private static String print(ArithmeticOrRelationalOperand o) throws ARException {
		Object v = o.getValue();
		switch (o.getType().toInt()) {
		case 1:
		case 50:
		case 51:
			return "'" + fieldId(v) + "'";
		case 99:
			return "$" + fieldId(v) + "$";
		case 2:
			Object value = v == null ? null : ((Value) v).getValue();
			if (value == null)
				return "$NULL$";
			if (value instanceof Keyword || value instanceof Number)
				return value.toString();
			if (value instanceof Timestamp)
				return String.valueOf(((Timestamp) value).getValue());
			return "\"" + value.toString().replace("\"", "\"\"") + "\"";
		default:
			throw ARServer.error(313, "Qualification syntax error", "operand type " + o.getType().toInt() + " is not supported here");
		}
	}

	// ---------------------------------------------------------------- evaluation

	/** Whether the entry meets the qualification; null meets it always. */
	static boolean matches(QualifierInfo q, Map<Integer, Value> entry, Scope scope) throws ARException {
		if (q == null)
			return true;
		switch (q.getOperation()) {
		case QualifierInfo.AR_COND_OP_NONE:
			return true;
		case QualifierInfo.AR_COND_OP_AND:
			return matches(q.getLeftOperand(), entry, scope) && matches(q.getRightOperand(), entry, scope);
		case QualifierInfo.AR_COND_OP_OR:
			return matches(q.getLeftOperand(), entry, scope) || matches(q.getRightOperand(), entry, scope);
		case QualifierInfo.AR_COND_OP_NOT:
			return !matches(q.getNotOperand(), entry, scope);
		case QualifierInfo.AR_COND_OP_REL_OP:
			return compare(q.getRelationalOperationInfo(), entry, scope);
		default:
			throw ARServer.error(313, "Qualification syntax error", "operation " + q.getOperation() + " is not supported here");
		}
	}

	private static boolean compare(RelationalOperationInfo r, Map<Integer, Value> entry, Scope scope) throws ARException {
		Value a = value(r.getLeftOperand(), entry, scope);
		int op = r.getOperation();
		if (op == RelationalOperationInfo.AR_REL_OP_IN) {
			for (Value v : valueSet(r.getRightOperand().getValue()))
				if (!isNull(a) && !isNull(v) && order(a, v) == 0)
					return true;
			return false;
		}
		Value b = value(r.getRightOperand(), entry, scope);
		if (isNull(a) || isNull(b)) {
			if (op == RelationalOperationInfo.AR_REL_OP_EQUAL)
				return isNull(a) && isNull(b);
			return op == RelationalOperationInfo.AR_REL_OP_NOT_EQUAL && isNull(a) != isNull(b);
		}
		if (op == RelationalOperationInfo.AR_REL_OP_LIKE)
			return like(a.toString(), b.toString());
		int c = order(a, b);
		switch (op) {
		case RelationalOperationInfo.AR_REL_OP_EQUAL:
			return c == 0;
		case RelationalOperationInfo.AR_REL_OP_GREATER:
			return c > 0;
		case RelationalOperationInfo.AR_REL_OP_GREATER_EQUAL:
			return c >= 0;
		case RelationalOperationInfo.AR_REL_OP_LESS:
			return c < 0;
		case RelationalOperationInfo.AR_REL_OP_LESS_EQUAL:
			return c <= 0;
		default:
			return c != 0;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Value> valueSet(Object set) {
		return set instanceof Value[] ? Arrays.asList((Value[]) set) : (List<Value>) set;
	}

	private static Value value(ArithmeticOrRelationalOperand o, Map<Integer, Value> entry, Scope scope) throws ARException {
		Object v = o.getValue();
		switch (o.getType().toInt()) {
		case 1: // field
		case 51: // field in the database
			return entry.get(fieldId(v));
		case 50: // field in the transaction
		case 99: // field of the current screen: the caller puts its value into the qualification
			return null;
		case 2:
			Value value = (Value) v;
			return value.getValue() instanceof Keyword ? scope.keyword((Keyword) value.getValue()) : value;
		default:
			throw ARServer.error(313, "Qualification syntax error", "operand type " + o.getType().toInt() + " is not supported here");
		}
	}

	private static int fieldId(Object id) {
		return id instanceof Number ? ((Number) id).intValue() : (int) ((FieldID) id).toLong();
	}

	private static boolean isNull(Value v) {
		return v == null || v.getValue() == null || "".equals(v.getValue());
	}

	/**
	 * Numbers and times compare as numbers (text too, when the other side is a number); else as
	 * text. An empty value comes first.
	 */
	static int order(Value a, Value b) {
		if (isNull(a) || isNull(b))
			return isNull(a) ? (isNull(b) ? 0 : -1) : 1;
		BigDecimal x = number(a), y = number(b);
		if (x == null && y != null)
			x = parse(a.toString());
		if (y == null && x != null)
			y = parse(b.toString());
		if (x != null && y != null)
			return x.compareTo(y);
		return a.toString().compareTo(b.toString());
	}

	private static BigDecimal number(Value v) {
		Object o = v.getValue();
		if (o instanceof Timestamp)
			return BigDecimal.valueOf(((Timestamp) o).getValue());
		return o instanceof Number ? new BigDecimal(o.toString()) : null;
	}

	private static BigDecimal parse(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** LIKE: % any run of characters, _ any one character. */
	private static boolean like(String s, String pattern) {
		StringBuilder re = new StringBuilder();
		for (char c : pattern.toCharArray())
			re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
		return Pattern.compile(re.toString(), Pattern.DOTALL).matcher(s).matches();
	}
}
