package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.alvavia.ac.model.expressions.NodePropValueExpression;
import com.alvavia.lib.expressions.AndExpression;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.PropValueExpression;

class ExpressionParserTest {
	private final ExpressionParser parser = new ExpressionParser(null);

	@Test
	void ruleTextParsesAndFormatsBack() {
		String text = "(cpu > 50 OR timeOfDay(3600, 7200)) AND notAcknowledgedSince(uptime) AND isGroupMember(5)";

		Expression expression = parser.parse(text);

		assertTrue(expression instanceof AndExpression);
		assertEquals(text, parser.format(expression));
	}

	@Test
	void chainsEvaluateLeftToRightUnlessParenthesized() {
		TimeUtil.secondsSinceMidnight = 100;

		// (true OR false) AND false
		assertFalse(parser.parse("timeOfDay(0, 3600) OR timeOfDay(7200, 9000) AND timeOfDay(0, 60)").matches(null));
		// true OR (false AND false)
		assertTrue(parser.parse("timeOfDay(0, 3600) OR (timeOfDay(7200, 9000) AND timeOfDay(0, 60))").matches(null));
	}

	@Test
	void conditionBuiltFromItsPartsComparesTheValue() {
		PropValueExpression condition = new PropValueExpression("cpu", ">", "50");
		condition.setType(UnitFormatter.PERCENT);
		condition.prepare(null, null);

		assertTrue(condition.matches(new BasePropertyHolder() {
			@Override
			public Object getProperty(String name) {
				return 60;
			}
		}));
	}

	@Test
	void quotedValueLosesQuotesAndEscapes() {
		NodePropValueExpression condition = (NodePropValueExpression) parser.parse("name contains \"say \\\"hi\\\"\"");

		assertEquals("name", condition.propName);
		assertEquals("contains", condition.opCode);
		assertEquals("say \"hi\"", condition.valueStr);
	}

	@Test
	void syntaxErrorsFailTheParse() {
		RuntimeException missingValue = assertThrows(RuntimeException.class, () -> parser.parse("cpu > 50 AND"));
		assertTrue(missingValue.getMessage().startsWith("line 1:12 mismatched input '<EOF>'"), missingValue.getMessage());

		RuntimeException badCharacter = assertThrows(RuntimeException.class, () -> parser.parse("cpu > 50 #"));
		assertEquals("Expression parsing failed: line 1:9 token recognition error at: '#'\n", badCharacter.getMessage());
	}

	@Test
	void emptyTextGivesNoExpression() {
		assertNull(parser.parseForObject(null, ""));
	}

	@Test
	void functionCallNeedsParameters() {
		RuntimeException e = assertThrows(RuntimeException.class, () -> parser.parse("timeOfDay()"));
		assertEquals("Expected function parameters", e.getMessage());
	}
}
