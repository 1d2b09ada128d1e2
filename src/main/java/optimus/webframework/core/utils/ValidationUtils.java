/*
 * Spring Validation helpers. Each records a field error on Errors and returns false when its check
 * fails, or true otherwise, so callers can skip later checks on a field. Each check has two
 * overloads: one builds the message from a display name with a fixed error code, and the other
 * takes the code and default message from the caller.
 */
package optimus.webframework.core.utils;

import org.springframework.validation.Errors;

public class ValidationUtils {

	public static boolean checkNotNull(Errors errors, String fieldName, String displayName, Object value) {
		if (value == null) {
			// The built message is the default, used when field.required has no entry in the
			// message source.
			errors.rejectValue(fieldName, "field.required", "'" + displayName + "' cannot be empty");
			return false;
		}
		return true;
	}

	public static boolean checkNotNull(Errors errors, Object value, String fieldName, String errorCode, String defaultMessage) {
		if (value == null) {
			errors.rejectValue(fieldName, errorCode, defaultMessage);
			return false;
		}
		return true;
	}
	
	/**
	 * Whitespace-only text counts as empty, as does null.
	 */
	public static boolean checkNotEmpty(Errors errors, String fieldName, String displayName, String value) {
		if (StringUtils.isNullOrWhitespace(value)) {
			errors.rejectValue(fieldName, "field.required", "'" + displayName + "' cannot be empty");
			return false;
		}
			
		return true;
	}
	
	/**
	 * Here value comes before fieldName, the reverse of the overload above; both are Strings, so a
	 * call with them swapped still compiles.
	 */
	public static boolean checkNotEmpty(Errors errors, String value,  String fieldName, String errorCode, String defaultMessage) {
		if (StringUtils.isNullOrWhitespace(value)) {
			errors.rejectValue(fieldName, errorCode, defaultMessage);
			return false;
		}
			
		return true;
	}

	public static boolean checkMaxLength(Errors errors, String fieldName, String displayName, String value, int maxLength) {
		// Null passes; only a non-null value longer than maxLength is rejected.
		if (value != null && value.length() > maxLength) {
			errors.rejectValue(fieldName, "field.toLong", "'" + displayName + "' cannot have more than " + maxLength + " characters");
			return false;
		}
		
		return true;
	}
	
	public static boolean checkMaxLength(Errors errors, String value, String fieldName, String errorCode, String defaultMessage, int maxLength) {
		if (value != null && value.length() > maxLength) {
			errors.rejectValue(fieldName, errorCode, defaultMessage);
			return false;
		}
		
		return true;
	}
	
	public static boolean checkInRange(Errors errors, String fieldName, String displayName, long value, long minValue, long maxValue) {
		// Both bounds are inclusive: with 1..10, the values 1 and 10 pass and 0 fails.
		if (value < minValue || value > maxValue) {
			errors.rejectValue(fieldName, "field.invalidRange", "'" + displayName + "' must be between " + minValue + " and " + maxValue);
			return false;
		}
		
		return true;		
	}
	
	public static boolean checkInRange(Errors errors, String fieldName, String errorCode, String defaultMessage, long value, long minValue, long maxValue) {
		if (value < minValue || value > maxValue) {
			errors.rejectValue(fieldName, errorCode, defaultMessage);
			return false;
		}
		
		return true;		
	}
	
}
