/*
 * Checks how JsonResponse records success, exceptions, plain error texts and validation errors as
 * a status plus a result.
 */
package optimus.webframework.core.json;

import static org.junit.jupiter.api.Assertions.*;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

class JsonResponseTest {

    @Test
    void successAndErrorsAreReported() {
        JsonResponse response = new JsonResponse();
        response.setSuccess(42);
        assertEquals(JsonResponse.SUCCESS, response.getStatus());
        assertEquals(42, response.getResult());

        // The message comes from the cause, not the wrapper, and an UnknownHostException becomes
        // "Unknown host: " followed by the host name.
        response.setError(new IllegalStateException("wrapper", new UnknownHostException("db.local")));
        assertEquals(JsonResponse.ERROR, response.getStatus());
        assertEquals("Unknown host: db.local", response.getResult());

        // A blank cause message gives "Unknown error" rather than the wrapper's "outer".
        response.setError(new IllegalStateException("outer", new RuntimeException(" ")));
        assertEquals("Unknown error", response.getResult());

        response.setError("plain");
        assertEquals("plain", response.getResult());
    }

    @Test
    void validationErrorsAreResolvedThroughTheMessageSource() {
        StaticMessageSource messages = new StaticMessageSource();
        messages.addMessage("field.required", Locale.getDefault(), "Name is needed");
        // One field error is resolved by its code through the message source, and one global error
        // carries only a default message.
        List<ObjectError> errors = Arrays.asList(
                new FieldError("customer", "name", null, false, new String[] {"field.required"}, null, "default"),
                new ObjectError("customer", null, null, "Customer is locked"));

        JsonResponse response = new JsonResponse();
        response.setErrors(errors, messages);
        // Validation errors turn the result into a map holding fieldErrors and globalErrors lists.
        Map<?, ?> result = (Map<?, ?>) response.getResult();
        Map<?, ?> fieldError = (Map<?, ?>) ((List<?>) result.get("fieldErrors")).get(0);
        assertEquals("name", fieldError.get("fieldName"));
        assertEquals("Name is needed", fieldError.get("message"));
        Map<?, ?> globalError = (Map<?, ?>) ((List<?>) result.get("globalErrors")).get(0);
        assertEquals("customer", globalError.get("objectName"));
        assertEquals("Customer is locked", globalError.get("message"));

        // An empty error list also gives "Unknown error".
        response.setErrors(Collections.emptyList(), messages);
        assertEquals("Unknown error", response.getResult());
    }
}
