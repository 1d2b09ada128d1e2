/*
 * Holds one immutable name-value pair of an audited entity and renders it as text. formatValue is
 * static so other code can format values the same way, and toString uses it to print
 * "{name=[...],value=[...]}".
 */
package optimus.webframework.core.audit;

import java.util.Date;

import optimus.webframework.core.utils.DateUtils;
import optimus.webframework.core.utils.StringUtils;

import org.springframework.util.ObjectUtils;

/**
 * One named value of an audited entity. Equality and hash use the name and the value.
 */
public class AuditField
{
	private final String name;
	private final Object value;
	
	public AuditField(String name, Object value) {
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	
	public Object getValue() {
		return value;
	}
	
	/**
	 * Never null: null gives "null" and a Date gives its JSON form.
	 */
	public static String formatValue(Object value) {
		if (value instanceof Date) {
			return DateUtils.toJSON((Date)value);
		}
		return String.valueOf(value);
	}
	
	@Override
	public int hashCode() {
		// A null name or value is skipped rather than hashed, which matches equals treating two
		// nulls as equal. For example, name "a" with a null value gives 31*17 + 97 = 624.
		int hash = 17;
		if (name != null) {
			hash = (31*hash) + name.hashCode();
		}
		if (value != null) {
			hash = (31*hash) + value.hashCode();
		}
		return hash;
	}
	
	@Override
	public boolean equals(Object object) {
		// The instanceof test is false for null, so equals(null) returns false without a cast.
		if (!(object instanceof AuditField)) {
			return false;
		}
		
		AuditField other = (AuditField)object;
		// A null on both sides counts as equal, for the name and for the value alike.
		return StringUtils.equals(name, other.name) && ObjectUtils.nullSafeEquals(value, other.value);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{")
			   .append("name=[").append(getName()).append("],")
			   .append("value=[").append(formatValue(getValue())).append("]")
			   .append("}");
		
		return builder.toString();
	}
}
