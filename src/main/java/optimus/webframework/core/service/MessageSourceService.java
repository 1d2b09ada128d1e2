/*
 * Wraps a Spring MessageSource together with a MessageSourceAccessor that is built from it once.
 * Every getMessage overload forwards to that accessor, so locale handling is the accessor's own.
 */
package optimus.webframework.core.service;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.MessageSourceAccessor;

public class MessageSourceService {

	private final MessageSource messageSource;
	private final MessageSourceAccessor messageAccessor;
	
	public MessageSourceService(MessageSource messageSource) {
		this.messageSource =  messageSource;
		this.messageAccessor = new MessageSourceAccessor(messageSource);
	}
	
	
	public MessageSource getMessageSource() {
		return this.messageSource;
	}

	public MessageSourceAccessor getMessageAccessor() {
		return this.messageAccessor;
	}
	
	/**
	 * Throws NoSuchMessageException when the code is unknown. The overloads that take a
	 * defaultMessage return that message instead.
	 */
	public String getMessage(String code) throws NoSuchMessageException {
		return messageAccessor.getMessage(code);
	}
	
	public String getMessage(String code, Object[] args) throws NoSuchMessageException {
		return messageAccessor.getMessage(code, args);
	}

	public String getMessage(String code, String defaultMessage) {
		return messageAccessor.getMessage(code, defaultMessage);
	}

	public String getMessage(String code, Object[] args, String defaultMessage) {
		return messageAccessor.getMessage(code, args, defaultMessage);
	}

	/**
	 * The resolvable carries its own codes, arguments and default message.
	 */
	public String getMessage(MessageSourceResolvable resolvable) {
		return messageAccessor.getMessage(resolvable);
	}
	
	
}
