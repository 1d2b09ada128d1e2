/*
 * Checks that @TransactionalReadWrite on a bean method opens a writable transaction. A Spring
 * context with transaction management over an in-memory H2 data source proxies Writer, whose
 * method reports whether a real, non-read-only transaction is active. The same call on a plain
 * instance outside the container finds no transaction, which shows the result comes from the proxy
 * and not from the method.
 */
package optimus.webframework.core.transaction;

import static org.junit.jupiter.api.Assertions.*;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.transaction.support.TransactionSynchronizationManager;

class TransactionalReadWriteTest {

	public static class Writer {
		@TransactionalReadWrite
		public boolean inReadWriteTransaction() {
			// Both checks are needed: the read-only flag is also false when no transaction exists
			// at all.
			return TransactionSynchronizationManager.isActualTransactionActive()
					&& !TransactionSynchronizationManager.isCurrentTransactionReadOnly();
		}
	}

	@Configuration
	@EnableTransactionManagement
	static class Config {
		@Bean
		DataSource dataSource() {
			// A named in-memory H2 database; no schema is needed because only transaction state is
			// inspected.
			return new DriverManagerDataSource("jdbc:h2:mem:tx");
		}

		@Bean
		PlatformTransactionManager transactionManager(DataSource dataSource) {
			return new DataSourceTransactionManager(dataSource);
		}

		@Bean
		Writer writer() {
			return new Writer();
		}
	}

	@Test
	void annotatedMethodRunsInAReadWriteTransaction() {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class)) {
			assertTrue(context.getBean(Writer.class).inReadWriteTransaction());
		}
		assertFalse(new Writer().inReadWriteTransaction());
	}
}
