/*
 * Checks that each ValidationUtils check returns false and records one field error for a failing
 * value, and returns true with no error for a passing one. The errors object is a MapBindingResult
 * over an empty map named customer, so field errors can be read by name without a real bean.
 */
package optimus.webframework.core.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.validation.Errors;
import org.springframework.validation.MapBindingResult;

import java.util.HashMap;

class ValidationUtilsTest {

	@Test
	void failedChecksRejectTheirField() {
		Errors errors = new MapBindingResult(new HashMap<String, Object>(), "customer");
		assertFalse(ValidationUtils.checkNotNull(errors, "id", "Id", null));
		// A whitespace-only string counts as empty.
		assertFalse(ValidationUtils.checkNotEmpty(errors, "name", "Name", "  "));
		assertFalse(ValidationUtils.checkMaxLength(errors, "code", "Code", "abcd", 3));
		assertFalse(ValidationUtils.checkInRange(errors, "age", "Age", 121, 0, 120));
		// This overload takes an explicit code and default message; the error is expected on city
		// with code city.missing.
		assertFalse(ValidationUtils.checkNotEmpty(errors, null, "city", "city.missing", "City missing"));

		assertEquals("field.required", errors.getFieldError("name").getCode());
		assertEquals("'Code' cannot have more than 3 characters", errors.getFieldError("code").getDefaultMessage());
		assertEquals("'Age' must be between 0 and 120", errors.getFieldError("age").getDefaultMessage());
		assertEquals("city.missing", errors.getFieldError("city").getCode());
		// Five failed checks give five errors, so each check rejects once.
		assertEquals(5, errors.getErrorCount());
	}

	@Test
	void passingChecksRejectNothing() {
		Errors errors = new MapBindingResult(new HashMap<String, Object>(), "customer");
		assertTrue(ValidationUtils.checkNotNull(errors, "id", "Id", 1));
		// A null value passes the length check.
		assertTrue(ValidationUtils.checkMaxLength(errors, "code", "Code", null, 3));
		assertTrue(ValidationUtils.checkMaxLength(errors, "code", "Code", "abc", 3));
		// Both bounds are inclusive: 120 passes with a maximum of 120, while 121 failed above.
		assertTrue(ValidationUtils.checkInRange(errors, "age", "Age", 120, 0, 120));
		assertFalse(errors.hasErrors());
	}
}
