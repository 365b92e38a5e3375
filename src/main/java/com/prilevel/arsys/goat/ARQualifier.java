package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARQualifierHelper;
import com.prilevel.arsys.api.ArithmeticOperationInfo;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldFactory;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Util;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A qualification parsed from its text against a form's fields, or one whose field references
 * are replaced by values.
 */
public class ARQualifier
{
	private QualifierInfo mQualInfo;

	/**
	 * A qualification whose references to fields of the form on screen ($field$) are replaced by
	 * the values of an entry (those the entry has; the others stay).
	 */
	public ARQualifier(QualifierInfo qualifier, Entry values)
	{
		mQualInfo = replace(qualifier, values);
	}

	/**
	 * Parses a qualification text. fieldMap1 holds the fields of the form searched, fieldMap2 (may
	 * be null) those of the current form; mode tells the server how field names are written (1:
	 * by ID).
	 */
	public ARQualifier(ServerLogin login, String qualification, Map fieldMap1, Map fieldMap2, int mode) throws GoatException
	{
		mQualInfo = parse(login, qualification, fields(fieldMap1), fieldMap2 == null ? null : fields(fieldMap2), mode);
	}

	/**
	 * Parses a qualification text that names the fields of a view by their labels, with a helper
	 * that knows the view's fields (and those of its remote form).
	 */
	public ARQualifier(ServerLogin login, String qualification, ARQualifierHelper helper) throws GoatException
	{
		mQualInfo = parse(login, qualification, labelled(helper.getLocalFieldLabelMap()), labelled(helper.getRemoteFieldNameMap()), 0);
	}

	public QualifierInfo getQualInfo()
	{
		return mQualInfo;
	}

	private static QualifierInfo parse(ServerLogin login, String qualification, Field[] fields, Field[] currentFields, int mode)
			throws GoatException
	{
		try {
			return Util.ARGetQualifier(login, qualification, fields, currentFields, mode);
		} catch (ARException e) {
			throw new GoatException(e);
		}
	}

	private static Field[] fields(Map fieldMap)
	{
		List<Field> fields = new ArrayList<Field>();
		for (Object field : fieldMap.values())
			fields.add((Field) field);
		return fields.toArray(new Field[0]);
	}

	/** Fields of a map by label named by their labels (their keys and types); null for no map. */
	private static Field[] labelled(Map<?, ?> fieldsByLabel)
	{
		if (fieldsByLabel == null)
			return null;
		List<Field> fields = new ArrayList<Field>();
		for (Map.Entry<?, ?> labelled : fieldsByLabel.entrySet()) {
			Field field = (Field) labelled.getValue();
			Field named = (Field) FieldFactory.getFactory().newInstance();
			named.setKey(field.getKey());
			named.setDataType(DataType.toDataType(field.getDataType()));
			named.setName(labelled.getKey().toString());
			fields.add(named);
		}
		return fields.toArray(new Field[0]);
	}

	private static QualifierInfo replace(QualifierInfo q, Entry values)
	{
		if (q == null)
			return null;
		switch (q.getOperation()) {
		case QualifierInfo.AR_COND_OP_AND:
		case QualifierInfo.AR_COND_OP_OR:
			return new QualifierInfo(q.getOperation(), replace(q.getLeftOperand(), values), replace(q.getRightOperand(), values));
		case QualifierInfo.AR_COND_OP_NOT:
			return new QualifierInfo(QualifierInfo.AR_COND_OP_NOT, replace(q.getNotOperand(), values), null);
		case QualifierInfo.AR_COND_OP_REL_OP:
			RelationalOperationInfo rel = q.getRelationalOperationInfo();
			return new QualifierInfo(new RelationalOperationInfo(rel.getOperation(), replace(rel.getLeftOperand(), values),
					replace(rel.getRightOperand(), values)));
		default:
			return q;
		}
	}

	private static ArithmeticOrRelationalOperand replace(ArithmeticOrRelationalOperand operand, Entry values)
	{
		if (operand == null || values == null)
			return operand;
		int type = operand.getType().toInt();
		if (type == 99) {
			Value value = values.get(Operand.fieldId(operand.getValue()));
			return value == null ? operand : new ArithmeticOrRelationalOperand(value);
		}
		if (type == 3) {
			ArithmeticOperationInfo arith = (ArithmeticOperationInfo) operand.getValue();
			return new ArithmeticOrRelationalOperand(new ArithmeticOperationInfo(arith.getOperation(), replace(arith.getLeftOperand(), values),
					replace(arith.getRightOperand(), values)));
		}
		return operand;
	}
}
