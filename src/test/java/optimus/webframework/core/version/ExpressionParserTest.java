/*
 * Parses version expressions built from comparison operators, &, |, ! and parentheses. The tests
 * check matching against parsed versions, precedence, operator boundaries and the refusal of
 * malformed text. The matches helper parses and tests in one call.
 */
package optimus.webframework.core.version;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

class ExpressionParserTest {

	private static boolean matches(String expression, String version) throws ParseException {
		return ExpressionParser.parse(expression).matches(Version.valueOf(version));
	}

	@Test
	void parsedExpressionMatchesVersions() throws ParseException {
		Expression expression = ExpressionParser.parse(">=1.2 & <2.0 | 3.1");
		assertTrue(expression.matches(Version.valueOf("1.5")));
		assertFalse(expression.matches(Version.valueOf("2.0")));
		assertTrue(expression.matches(Version.valueOf("3.1")));
		// A bare version means equality, printed as =3.1, and & groups before |.
		assertEquals("((>=1.2 & <2.0) | =3.1)", expression.toString());
	}

	@Test
	void andBindsTighterThanOrAndNotTakesTheGroup() throws ParseException {
		assertTrue(matches("3.1 | >=1.2 & <2.0", "3.1"));
		// The brackets override precedence, so 3.1 now also has to pass <2.0 and fails.
		assertFalse(matches("(3.1 | >=1.2) & <2.0", "3.1"));
		assertFalse(matches("!(1.0)", "1.0"));
		// 1.0.1 differs from 1.0, so the negation holds; missing parts count as zero, as =1.2
		// matching 1.2.0 shows.
		assertTrue(matches("!(1.0)", "1.0.1"));
		assertFalse(matches("!1.0 & !2.0", "2.0"));
		assertTrue(matches("!(1.0 | 2.0)", "3.0"));
	}

	@Test
	void operatorsCompareAtTheirBoundary() throws ParseException {
		assertTrue(matches("=1.2", "1.2.0"));
		assertFalse(matches("!=1.2", "1.2"));
		assertTrue(matches("!=1.2", "1.2.1"));
		assertFalse(matches(">1.2", "1.2"));
		// Parts compare as numbers, so 1.10 is above 1.2.
		assertTrue(matches(">1.2", "1.10"));
		assertTrue(matches(">=1.2", "1.2"));
		assertFalse(matches("<1.2", "1.2"));
		assertTrue(matches("<=1.2", "1.2"));
		assertFalse(matches("<=1.2", "1.2.1"));
	}

	@Test
	void textThatDoesNotFitIsRefused() {
		// Each text doubles as the failure message; the last is larger than an int can hold.
		for (String text : new String[] {">=", "1.0 &", "1.0 $", "(1.0", "1.0 2.0", "", "99999999999"}) {
			assertThrows(ParseException.class, () -> ExpressionParser.parse(text), text);
		}
		assertThrows(IllegalArgumentException.class, () -> Version.valueOf("1.x"));
	}
}
