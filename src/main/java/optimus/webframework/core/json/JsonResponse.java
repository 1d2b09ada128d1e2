/*
 * Holds a reply as a status of "success" or "error" plus a result, filled by calling one of the
 * setters; each setter overwrites both fields. setError turns a throwable into a readable message.
 * setErrors groups Spring validation errors into field and global lists, and each entry is
 * rendered by one of the two processError overloads, which use an optional MessageSource for
 * locale-specific text.
 */
package optimus.webframework.core.json;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import optimus.webframework.core.utils.StringUtils;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

public class JsonResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String ERROR = "error";
    public static final String SUCCESS = "success";

    private String status = null;
    private Object result = null;

    public String getStatus() {
        return status;
    }
    public Object getResult() {
        return result;
    }

    public void setSuccess(Object result) {
        status = SUCCESS;
        this.result = result;
    }

    public void setError(Object error) {
        status = ERROR;
        result = error;

        // A non-throwable error is stored unchanged. A throwable is reduced to the message of its
        // deepest cause: a wrapper around an UnknownHostException whose message is "db1" yields
        // "Unknown host: db1", and a blank message yields "Unknown error".
        if (error != null && error instanceof Throwable) {
            Throwable cause = NestedExceptionUtils.getMostSpecificCause((Throwable)error);
            String message = cause.getMessage();
            if (StringUtils.isNullOrWhitespace(message))
                message = "Unknown error";
            else
                if (cause instanceof UnknownHostException)
                    message = "Unknown host: " + message;

            result = message;
        }
    }

    public void setErrors(List<ObjectError> errors, MessageSource messageSource) {
        status = ERROR;

        // A null or empty list gives the plain string "Unknown error" instead of the map built
        // below.
        if (errors == null || errors.isEmpty()) {
            result = "Unknown error";
        }
        else {
            List<Object> fieldErrors = new ArrayList<>();
            List<Object> globalErrors = new ArrayList<>();

            // FieldError extends ObjectError, so the subtype test must come first; the cast
            // selects the overload that records the field name.
            for (ObjectError error : errors) {
                if (error instanceof FieldError)
                    fieldErrors.add(processError((FieldError)error, messageSource));
                else
                    globalErrors.add(processError(error, messageSource));
            }

            // Both keys are always present, and an empty list means there are no errors of that
            // kind.
            Map<String, Object> result = new HashMap<>(2);
            result.put("fieldErrors", fieldErrors);
            result.put("globalErrors", globalErrors);

            this.result = result;
        }
    }

    private Map<String, String> processError(FieldError error, MessageSource messageSource) {
        String message = error.getDefaultMessage();

        // Without a MessageSource the error's default message is kept; otherwise the text is
        // resolved for the locale held by LocaleContextHolder.
        if (messageSource != null)
            message = messageSource.getMessage(error, LocaleContextHolder.getLocale());

        Map<String, String> result = new HashMap<>(2);
        result.put("fieldName", error.getField());
        result.put("message", message);

        return result;
    }

    private Map<String, String> processError(ObjectError error, MessageSource messageSource) {
        String message = error.getDefaultMessage();

        if (messageSource != null) {
            message = messageSource.getMessage(error, LocaleContextHolder.getLocale());
        }

        Map<String, String> result = new HashMap<>(2);
        // Global errors carry the object name where field errors carry the field name.
        result.put("objectName", error.getObjectName());
        result.put("message", message);

        return result;
    }
}
