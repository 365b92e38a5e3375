/*
 * Evaluates the Expression tree of a run-if qualification to an INTEGER Value of 1 or 0. evaluate
 * walks the left and right sub-expressions recursively and turns leaf operands into Values through
 * createValue. It combines two sides with eval, which dispatches to evaluateEquals, evaluateEnum
 * or evalLikeOperator. Field operands are read from referenceFieldValueMap and keyword operands
 * from keywords, so both setters must be called before evaluating expressions that use them.
 * Unsupported operands, keywords, operators or type pairs end in a GoatException.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Keyword;
import com.prilevel.arsys.goat.Operand;
import com.prilevel.arsys.goat.action.Expression;
import com.prilevel.arsys.goat.field.type.CharType;
import com.prilevel.arsys.goat.field.type.EnumType;
import com.prilevel.arsys.goat.field.type.IntegerType;
import com.prilevel.arsys.rest.domain.bulk.EnumValue;
import com.prilevel.arsys.share.ServerInfo;

import java.util.Map;
import java.util.regex.Pattern;

public class BulkExpression {
	/**
	 * Values keyed by server name, then form name, then field id; a null map makes every field
	 * operand resolve to null.
	 */
	private Map<String, Map<String, Map<Integer, Value>>> referenceFieldValueMap;
	private Map<String, String> keywords;

	public Map<String, Map<String, Map<Integer, Value>>> getReferenceFieldValueMap() {
		return referenceFieldValueMap;
	}

	public void setReferenceFieldValueMap(Map<String, Map<String, Map<Integer, Value>>> referenceFieldValueMap) {
		this.referenceFieldValueMap = referenceFieldValueMap;
	}

	public Map<String, String> getKeywords() {
		return keywords;
	}

	public void setKeywords(Map<String, String> keywords) {
		this.keywords = keywords;
	}

	private Value createValue(Operand operand, String serverName, String formName) throws GoatException {
		Value value = null;
		// Object type is checked before data type, so a field or keyword operand is resolved from
		// the maps whatever its data type.
		if (operand.getObjectType() == 12) {
			value = getFieldValueFromReferenceMap(serverName, formName, operand.getValue());
		} else if (operand.getObjectType() == 14) {
			value = evaluateKeywords(operand);
		} else if (operand.getDataType() == 4) {
			// Constants hold typed wrappers that convert themselves; non-constant operands wrap
			// their raw value with the DataType chosen in this branch (4 gives CHAR, 2 INTEGER, 3
			// ENUM).
			if (operand.isConstant()) {
				value = ((CharType) operand.getValue()).toValue();
			} else {
				value = new Value(operand.getValue(), DataType.CHAR);
			}
		} else if (operand.getDataType() == 2) {
			if (operand.isConstant()) {
				value = ((IntegerType) operand.getValue()).toValue();
			} else {
				value = new Value(operand.getValue(), DataType.INTEGER);
			}
		} else if (operand.getDataType() == 3) {
			if (operand.isConstant()) {
				value = ((EnumType) operand.getValue()).toValue();
			} else {
				value = new Value(operand.getValue(), DataType.ENUM);
			}
		} else if (operand.getDataType() == DataType.NULL.toInt() || operand.getObjectType() == 0) { // To support $NULL$ keyword
			// do nothing
		} else {
			throw new GoatException(String.format("Bulk: Exception - operand used in runif qualification is not supported - Server:%s, Form%s, Operand:%s", serverName,
					formName, operand));
		}
		// A null result is read later as a missing side: equality treats two missing sides as
		// equal and one missing side as unequal.
		return value;
	}

	private Value evaluateKeywords(Operand operand) throws GoatException {
		Value value = null;
		// A null operand or value gives index -1, which falls to the default branch and throws.
		int index = (operand == null || operand.getValue() == null) ? -1 : ((Keyword) operand.getValue()).getIndex();
		int type = index == -1 ? DataType.NULL.toInt() : ((Keyword) operand.getValue()).getType();
		switch (index) {
			case 17:
				// The keyword's own type decides the DataType, while the content is looked up in
				// the keywords map by name.
				value = new Value(keywords.get("$VUI$"), DataType.toDataType(type));
				break;
			case 32:
				value = new Value(keywords.get("$EVENTTYPE$"), DataType.toDataType(type));
				break;
			case 7:
				value = new Value(keywords.get("$SERVER$"), DataType.toDataType(type));
				break;
			case 2:
				value = new Value(keywords.get("$USER$"), DataType.toDataType(type));
				break;
			default:
				throw new GoatException(String.format("Bulk : keyword used in runif qualification is not supported in bulk backchannel call - keyword:%s", index));
		}
		return value;
	}

	/**
	 * Evaluation is bottom-up: both sides are computed first, then combined according to which
	 * sides exist; a leaf yields its converted Value and a node yields INTEGER 1 or 0.
	 */
	public Value evaluate(Expression expression, String serverName, String formName) throws GoatException {
		Value result = null;
		Value leftOperand = null;
		Value rightOperand = null;
		// For these operators the left side is never evaluated, so leftOperand stays null even
		// when a left operand exists.
		if (expression.getOp() == 4 || expression.getOp() == 0
				|| expression.getOp() == 1) { // skipping to not evaluate the left operand
		} else {
			if (expression.getLeftExpression() != null) {
				leftOperand = evaluate(expression.getLeftExpression(), serverName, formName);
			} else if (expression.getLeftOperand() != null) {
				leftOperand = createValue(expression.getLeftOperand(), serverName, formName);
			}
		}
		if (expression.getRightExpression() != null) {
			rightOperand = evaluate(expression.getRightExpression(), serverName, formName);
		} else if (expression.getRightOperand() != null) {
			rightOperand = createValue(expression.getRightOperand(), serverName, formName);
		}
		// Two operands or two sub-expressions go to eval; any other shape is settled by the
		// one-sided checks below, which treat only an int value of 1 as true.
		if ((expression.getLeftOperand() != null && expression.getRightOperand() != null)
				|| (expression.getLeftExpression() != null && expression.getRightExpression() != null)) {
			result = eval(leftOperand, rightOperand, expression.getOp(), serverName);
		} else if (expression.getRightExpression() == null && expression.getRightOperand() == null) {
			if (expression.getLeftExpression() == null && expression.getLeftOperand() == null) {
				result = new Value(0, DataType.INTEGER); // no operands at all
			} else {
				// only the left side is present
				if (leftOperand != null && leftOperand.getIntValue() == 1) {
					result = new Value(1, DataType.INTEGER);
				} else {
					result = new Value(0, DataType.INTEGER);
				}
			}
		} else if (expression.getOp() == 4) {
			if (rightOperand != null && rightOperand.getIntValue() == 1) {
				result = new Value(0, DataType.INTEGER);
			} else {
				result = new Value(1, DataType.INTEGER);
			}
		} else {
			// only the right side is present
			if (rightOperand != null && rightOperand.getIntValue() == 1) {
				result = new Value(1, DataType.INTEGER);
			} else {
				result = new Value(0, DataType.INTEGER);
			}
		}
		return result;
	}

	/**
	 * Maps an operator code to its combination rule; an operator without a case, or a comparison
	 * that returns null, leaves result null and raises the GoatException below.
	 */
	private Value eval(Value leftOperand, Value rightOperand, int operator, String serverName) throws GoatException {
		Value result = null;
		switch (operator) {
			// Gives 1 only when both sides are present and both equal 1; any missing side gives 0.
			case 2:
				if ((leftOperand == null || leftOperand.getValue() == null) && (rightOperand == null || rightOperand.getValue() == null)) {
					result = new Value(0, DataType.INTEGER);
				} else if ((leftOperand == null || leftOperand.getValue() == null) || (rightOperand == null || rightOperand.getValue() == null)) {
					result = new Value(0, DataType.INTEGER);
				} else if (leftOperand.getIntValue() == 1 && rightOperand.getIntValue() == 1) {
					result = new Value(1, DataType.INTEGER);
				} else {
					result = new Value(0, DataType.INTEGER);
				}
				break;
			// Gives 1 when any present side equals 1, so a missing left with right 1 gives 1; both
			// missing gives 0.
			case 3:
				if ((leftOperand == null || leftOperand.getValue() == null) && (rightOperand == null || rightOperand.getValue() == null)) {
					result = new Value(0, DataType.INTEGER);
				} else if (leftOperand == null || leftOperand.getValue() == null) {
					if (rightOperand.getIntValue() == 1) {
						result = new Value(1, DataType.INTEGER);
					} else {
						result = new Value(0, DataType.INTEGER);
					}
				} else if (rightOperand == null || rightOperand.getValue() == null) {
					if (leftOperand.getIntValue() == 1) {
						result = new Value(1, DataType.INTEGER);
					} else {
						result = new Value(0, DataType.INTEGER);
					}
				} else if (leftOperand.getIntValue() == 1 || rightOperand.getIntValue() == 1) {
					result = new Value(1, DataType.INTEGER);
				} else {
					result = new Value(0, DataType.INTEGER);
				}
				break;
			case 5:
			case 6:
				// Operator 6 inverts the equality result but passes a null through, so an
				// unsupported type pair still throws.
				if (operator == 5) {
					result = evaluateEquals(leftOperand, rightOperand, operator);
				} else {
					Value equalsResult = evaluateEquals(leftOperand, rightOperand, operator);
					if (equalsResult == null) {
						result = null;
					} else if (equalsResult.getIntValue() == 1) {
						result = new Value(0, DataType.INTEGER);
					} else {
						result = new Value(1, DataType.INTEGER);
					}
				}
				break;
			case 11:
				result = evalLikeOperator(leftOperand, rightOperand, serverName);
				break;
		}
		if (result != null) {
			return result;
		} else {
			throw new GoatException(String.format(
					"Bulk: Exception - expression evaluation, operand type used in runif qualification is not supported - leftOperand:%s, leftOperand%s, operator:%s",
					leftOperand, rightOperand, operator));
		}
	}

	/**
	 * Two missing sides count as equal (1) and one missing side as unequal (0). CHAR pairs compare
	 * text, and INTEGER or ENUM pairs compare int values. Any other mix without an ENUM, such as
	 * CHAR against INTEGER, returns null.
	 */
	private Value evaluateEquals(Value leftOperand, Value rightOperand, int operator) throws GoatException {
		Value result = null;
		if ((leftOperand == null || leftOperand.getValue() == null) && (rightOperand == null || rightOperand.getValue() == null)) {
			result = new Value(1, DataType.INTEGER);
		} else if ((leftOperand == null || leftOperand.getValue() == null) || (rightOperand == null || rightOperand.getValue() == null)) {
			result = new Value(0, DataType.INTEGER);
		} else if (leftOperand.getDataType().equals(DataType.CHAR) && rightOperand.getDataType().equals(DataType.CHAR)) {
			if (leftOperand.getValue().toString().equals(rightOperand.getValue().toString())) {
				result = new Value(1, DataType.INTEGER);
			} else {
				result = new Value(0, DataType.INTEGER);
			}
		} else if (leftOperand.getDataType().equals(DataType.INTEGER) && rightOperand.getDataType().equals(DataType.INTEGER)) {
			if (leftOperand.getIntValue() == rightOperand.getIntValue()) {
				result = new Value(1, DataType.INTEGER);
			} else {
				result = new Value(0, DataType.INTEGER);
			}
		} else if (leftOperand.getDataType().equals(DataType.ENUM) && rightOperand.getDataType().equals(DataType.ENUM)) {
			if (leftOperand.getIntValue() == rightOperand.getIntValue()) {
				result = new Value(1, DataType.INTEGER);
			} else {
				result = new Value(0, DataType.INTEGER);
			}
		} else if (leftOperand.getDataType().equals(DataType.ENUM)) {
			result = evaluateEnum(leftOperand, rightOperand);
		} else if (rightOperand.getDataType().equals(DataType.ENUM)) {
			result = evaluateEnum(rightOperand, leftOperand);
		}
		return result;
	}

	/**
	 * When compared with CHAR, leftOperand must be an EnumValue and is matched by name. Against
	 * INTEGER it is matched by number; no match gives 0, another type null.
	 */
	private Value evaluateEnum(Value leftOperand, Value rightOperand) {
		Value result = null;
		if (rightOperand.getDataType().equals(DataType.CHAR)) {
			// The name match uses String.equals, so it is exact and case-sensitive, unlike the
			// LIKE comparison.
			result = new Value(((EnumValue) leftOperand).getName().equals(rightOperand.getValue().toString()) ? 1 : 0, DataType.INTEGER);
		} else if (rightOperand.getDataType().equals(DataType.INTEGER)) {
			result = new Value(leftOperand.getIntValue() == rightOperand.getIntValue() ? 1 : 0, DataType.INTEGER);
		}
		return result;
	}

	/**
	 * Treats the right side as a LIKE pattern, where _ stands for one character and % for any run;
	 * both sides missing gives 1, one missing gives 0.
	 */
	private Value evalLikeOperator(Value leftOperand, Value rightOperand, String serverName) throws GoatException {
		Value result = null;
		if ((leftOperand == null || leftOperand.getValue() == null) && (rightOperand == null || rightOperand.getValue() == null)) {
			result = new Value(1, DataType.INTEGER);
		} else if ((leftOperand == null || leftOperand.getValue() == null) || (rightOperand == null || rightOperand.getValue() == null)) {
			result = new Value(0, DataType.INTEGER);
		} else {
			String lhs = leftOperand.getValue().toString().replace("\r\n", "\n");
			String rhs = rightOperand.getValue().toString();
			// Case folding follows the server's setting, looked up by server name on every call.
			if (!ServerInfo.get(serverName).isCaseSensitive()) {
				lhs = lhs.toLowerCase();
				rhs = rhs.toLowerCase();
			}
			// Metacharacters are escaped first so they match literally; then _ becomes . and %
			// becomes a reluctant .*?, so the pattern "a_c%" becomes "a.c.*?" and matches
			// "abcxyz".
			String regex = quotemeta(rhs);
			regex = regex.replace("_", ".").replace("%", ".*?");
			// DOTALL lets the wildcards span newlines, and matches() requires the whole text to
			// fit the pattern, not just a part.
			int flags = Pattern.DOTALL;
			Pattern pattern = Pattern.compile(regex, flags);
			if (pattern.matcher(lhs).matches()) {
				result = new Value(1, DataType.INTEGER);
			} else {
				result = new Value(0, DataType.INTEGER);
			}
		}
		return result;
	}

	/**
	 * Puts a backslash before each character in the listed set and copies all others; an empty
	 * string returns empty. _ and % are not in the set, which lets evalLikeOperator turn them into
	 * wildcards afterwards.
	 */
	public static String quotemeta(String s) {
		int len = s.length();
		if (len == 0) {
			return "";
		}
		final StringBuilder sb = new StringBuilder(len * 2);
		for (int i = 0; i < len; ++i) {
			char c = s.charAt(i);
			if ("[](){}.*+?$^|#\\".indexOf(c) != -1) {
				sb.append("\\");
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Reads a field value by server name, form name and field id; a null map, an id of 0 or below,
	 * or a missing level gives null.
	 */
	private Value getFieldValueFromReferenceMap(String serverName, String formName, Object value) {
		Value fieldValue = null;
		// The operand value is unboxed as an int, so a value of any other type throws
		// ClassCastException.
		int fieldId = (int) value;
		if (referenceFieldValueMap != null && fieldId > 0) {
			Map<String, Map<Integer, Value>> formMap = referenceFieldValueMap.get(serverName);
			if (formMap != null) {
				Map<Integer, Value> fieldMap = formMap.get(formName);
				if (fieldMap != null) {
					fieldValue = fieldMap.get(fieldId);
				}
			}
		}
		return fieldValue;
	}
}
