/*
 * Backs MessageSourceService with a StaticMessageSource holding English and German greetings. It
 * checks that lookups use the locale in LocaleContextHolder and fill {0} from the arguments. For
 * an unknown code, a lookup either returns the supplied default or throws NoSuchMessageException.
 */
package optimus.webframework.core.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.StaticMessageSource;

class MessageSourceServiceTest {

	@Test
	void messagesResolveInTheCurrentLocale() {
		StaticMessageSource source = new StaticMessageSource();
		source.addMessage("greeting", Locale.ENGLISH, "Hello {0}");
		source.addMessage("greeting", Locale.GERMAN, "Hallo {0}");
		MessageSourceService service = new MessageSourceService(source);

		LocaleContextHolder.setLocale(Locale.GERMAN);
		// The holder is thread-bound, so the finally resets it and keeps the German locale from
		// leaking into later code on this thread.
		try {
			assertEquals("Hallo Ann", service.getMessage("greeting", new Object[] {"Ann"}));
		} finally {
			LocaleContextHolder.resetLocaleContext();
		}
		assertEquals("fallback", service.getMessage("missing", "fallback"));
		assertThrows(NoSuchMessageException.class, () -> service.getMessage("missing"));
	}
}
