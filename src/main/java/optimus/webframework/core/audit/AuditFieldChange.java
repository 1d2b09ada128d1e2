/*
 * Records one field edit: the inherited value holds the old value and newValue holds the new one.
 * toString prints the name and both values, each passed through AuditField.formatValue.
 */
package optimus.webframework.core.audit;

public class AuditFieldChange extends AuditField
{
	private Object newValue = null;
	
	public AuditFieldChange(String name, Object value, Object newValue) {
		super(name, value);
		setNewValue(newValue);
	}
	
	public Object getNewValue() {
		return newValue;
	}
	
	public void setNewValue(Object newValue) {
		this.newValue = newValue;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{")
			   .append("name=[").append(getName()).append("],")
			   .append("oldValue=[").append(AuditField.formatValue(getValue())).append("],")
			   .append("newValue=[").append(AuditField.formatValue(getNewValue())).append("]")
			   .append("}");
		
		return builder.toString();
	}
}
