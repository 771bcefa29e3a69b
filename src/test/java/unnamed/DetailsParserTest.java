package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.junit.jupiter.api.Test;

import com.alvavia.ac.statstracker.ConfigurationBackup;

class DetailsParserTest {

	@Test
	void backupDetailsMarkTheChangedKeys() {
		ConfigurationBackup backup = new ConfigurationBackup();
		backup.details = ConfigurationBackup.diffConfigs("radio.1.freq=5180\nwireless.1.ssid=old\n".getBytes(),
				"radio.1.freq=5200\nusers.2.name=guest user\n".getBytes());
		WirelessSettings settings = new WirelessSettings();

		settings.parseBackupDetails(backup);

		assertEquals(Set.of("p_radio.1.freq", "p_wireless.1.ssid", "p_users.2.name"), settings.getWatchedKeys());
	}

	@Test
	void detailsSplitIntoRows() {
		List<String> rows = rows("3 change(s):\nfreq [5180 => ]\n (-) ssid = old name\n (+) key = ");

		assertEquals(List.of("freq: 5180 -> ", "ssid = old name", "key = "), rows);
	}

	@Test
	void malformedLineIsReportedAndSkipped() {
		SyntaxErrorCollector errors = new SyntaxErrorCollector();

		List<String> rows = rows("No changes\n key = value\n (+) next = 1", errors);

		assertEquals(List.of("next = 1"), rows);
		assertEquals("line 2:5 mismatched input '=' expecting '['\n", errors.getErrors());
	}

	private static List<String> rows(String details, SyntaxErrorCollector... listeners) {
		DetailsParser parser = new DetailsParser(new CommonTokenStream(new DetailsLexer(CharStreams.fromString(details))));
		for (SyntaxErrorCollector listener : listeners)
			parser.addErrorListener(listener);
		List<String> rows = new ArrayList<>();
		new BaseNodeVisitor<Void>() {
			@Override
			public Void visitRow(RowContext ctx) {
				KeyContext key = ctx.getRuleContext(KeyContext.class, 0);
				FromValueContext from = ctx.getRuleContext(FromValueContext.class, 0);
				PropertyContext property = ctx.getRuleContext(PropertyContext.class, 0);
				if (from != null)
					rows.add(key.getText() + ": " + from.getText() + " -> " + ctx.getRuleContext(ToValueContext.class, 0).getText());
				else if (property != null)
					rows.add(property.getRuleContext(KeyContext.class, 0).getText() + " = "
							+ property.getRuleContext(ValueContext.class, 0).getText());
				return null;
			}
		}.visit(parser.details());
		return rows;
	}
}
