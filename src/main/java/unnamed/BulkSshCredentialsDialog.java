/*
 * Imports SSH credentials from CSV text on the system clipboard into an in-memory list that a
 * four-column table displays. The import button parses the clipboard through parseCredentials,
 * drops existing entries whose selector pattern matches an imported one, appends the new entries,
 * redraws the table and then empties the clipboard. The show-passwords checkbox flips the mask
 * renderer used by the password column and redraws the table. Apply dismisses the dialog and fires
 * an action so listeners can read getCredentials, which hands out the live list; the list and all
 * widgets exist only once initSkin has run.
 */
package unnamed;

import com.alvavia.ac.ui.panels.UIUtils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BulkSshCredentialsDialog extends Dialog {
  /**
   * Backing list of the table model; imports change it in place, and resetCells makes the table
   * pick up the changes.
   */
  private List<ProbeCredentials> credentials;
  private TreeList credentialsTable;
  /**
   * Renderer used by the password column; its show flag decides whether passwords appear in clear
   * text.
   */
  private MaskedTextRenderer passwordMask;
  private SimpleLabel statusLabel;

  public BulkSshCredentialsDialog() {
    title = "Bulk SSH Credentials Entry";
  }

  @Override
  protected void initSkin() {
    super.initSkin();
    credentials = new ArrayList<>();
    credentialsTable = new TreeList();
    credentialsTable.setModel(new ListTreeModel(credentials));
    credentialsTable.setSortable(false);
    passwordMask = new MaskedTextRenderer();
    statusLabel = new SimpleLabel("");
    statusLabel.setFontSize(3);

    useNoMarginSkin();
    setGridLayout(0, 0);

    ContainerWidget mainPanel = new ContainerWidget();
    mainPanel.setGridLayout(10, 0);
    ColorPanel colorPanel = new ColorPanel(GLColor.SOFT_BLUE);
    colorPanel.setLayout(new FillLayout());
    BulletList helpText = new BulletList();
    helpText.setText(
        "Credentials are imported from clipboard using data in CSV format.\n"
        + "Each line contains single entry following this format:\n"
        + "<selector pattern>,<username>,<password>,<ssh_port>\n"
        + "**Example:**\n"
        + "192.168.99.1, admin, password, 2222\n"
        + "192.168.88.1/24, acme, password, 2244\n"
        + "48:2C:6A:1E:59:3D, acme, password\n"
        + "My Network SSID, acme, pa$$sword\n\n"
        + "CIDR notation will be expanded into IP addresses. Port is optional.\n"
        + "Passwords will be selected in this priority: MAC Address > IP address > SSID\n\n"
        + "Imported credentials will be available for the lifetime of credential request dialog.");
    colorPanel.addChild(helpText);
    mainPanel.addCell(helpText).fillX();

    // Reads the clipboard as plain text; when no usable line is found, only the status message
    // changes.
    ButtonWidget importButton = new ButtonWidget("Import Clipboard", event -> {
      Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      try {
        List<ProbeCredentials> list = parseCredentials(
            (String) systemClipboard.getData(DataFlavor.stringFlavor));
        if (list.size() > 0) {
          // Imported entries replace existing ones with the same selector pattern
          credentials.removeIf(entry -> {
            // Scans the whole import for each existing entry, so the cost is existing size times
            // imported size.
            boolean found = false;
            for (ProbeCredentials candidate : list) {
              if (candidate.getPattern().equals(entry.getPattern())) {
                found = true;
                break;
              }
            }
            return found;
          });
          // New entries go to the end, so a re-imported pattern moves to the bottom; duplicates
          // inside one import are all kept.
          credentials.addAll(list);
          refreshTable();
          // Emptying the clipboard after a successful import keeps the pasted passwords from
          // staying there.
          systemClipboard.setContents(new StringSelection(""), null);
          showStatus("Added " + list.size() + " entries. Clipboard cleared.");
        } else {
          showStatus("Zero entries found in clipboard.");
        }
      } catch (Exception ex) {}
    });

    CheckBox showPasswords = new CheckBox("Show passwords", false);
    showPasswords.setActionListener(event -> {
      CheckBox checkBox = (CheckBox) event.source;
      // Cells are reset after the flag flips so the password column is drawn again with the new
      // setting.
      passwordMask.setShowPassword(checkBox.getChecked());
      refreshTable();
    });

    ContainerWidget buttonPanel = new ContainerWidget();
    buttonPanel.setLayout(new AttachLayout());
    buttonPanel.addWithData(importButton, new Attachment(7));
    buttonPanel.addWithData(showPasswords, new Attachment(8));
    mainPanel.addCell(buttonPanel).stretchX().fillX().markNewRow().setOverridenHeight(50);
    mainPanel.addCell(statusLabel).stretchX().fillX().markNewRow().setInsetLeft(10);

    credentialsTable.addColumn(new ColumnDef("pattern", "Selector Pattern", 140));
    credentialsTable.addColumn(new ColumnDef("username", "Username", 80));
    // Only the password column gets the masking renderer; the other columns show their values as
    // they are.
    credentialsTable.addColumn(new ColumnDef("password", "Password", 100))
        .setRenderer(passwordMask);
    credentialsTable.addColumn(new ColumnDef("port", "SSH Port", 60));
    mainPanel.addCell(UIUtils.decorateList(credentialsTable)).fillX().stretchX()
        .setOverridenHeight(200).markNewRow();

    addCell(mainPanel);
    ButtonBar buttonBar = new ButtonBar();
    addCell(buttonBar).markNewRow().fillX().setInsetTop(0);
    buttonBar.addButton("Cancel", 80);
    ButtonWidget applyButton = new ButtonWidget("Apply", event -> applyCredentials());
    applyButton.setMinWidth(80);
    buttonBar.addButton(applyButton);
  }

  private void refreshTable() {
    credentialsTable.resetCells();
    markNeedsLayout();
  }

  private void showStatus(String text) {
    statusLabel.setText(text);
    markNeedsLayout();
  }

  private void applyCredentials() {
    // Dismissal comes before the event, so listeners see a closed dialog and read the collected
    // entries through getCredentials.
    dismiss();
    fireAction(new ActionEvent(this));
  }

  /**
   * Starts with a digit and continues with digits, slashes or dots, so both plain IPv4 addresses
   * and CIDR ranges pass.
   */
  private static final Pattern ipPattern = Pattern.compile("^[0-9]+[0-9/\\.]*$");
  private static final Pattern digitsPattern = Pattern.compile("^[0-9]+$");
  /**
   * Letters, digits and colons only; it is tested before the IP pattern, so a selector made only
   * of those characters, such as 48:2C:6A:1E:59:3D, gets the MAC kind.
   */
  private static final Pattern macOrSsidPattern = Pattern.compile("^([0-9a-zA-Z:]+)$");
  private static final String commaPlaceholder = "___ACME___";

  public static List<ProbeCredentials> parseCredentials(String text) {
    List list = new ArrayList();
    for (String line : LineReader.splitLines(text)) {
      // Escaped commas are protected from the split and restored afterwards
      String[] parts = line.replace("\\,", "___ACME___").split(",");
      // A line needs a selector, a username and a password; the port field is optional.
      if (parts.length < 3) {
        continue;
      }
      // Placeholders are restored in each field after splitting, so the input pa\,ss ends up as
      // the password pa,ss.
      for (int i = 0; i < parts.length; i++) {
        parts[i] = parts[i].replace("___ACME___", ",");
      }
      ProbeCredentials entry = new ProbeCredentials();
      String selector = parts[0].trim();
      Matcher macOrSsidMatcher = macOrSsidPattern.matcher(selector);
      Matcher ipMatcher = ipPattern.matcher(selector);
      // Selector kind: 0 = MAC address, 1 = IP address or CIDR range, 2 = SSID
      if (macOrSsidMatcher.matches()) {
        entry.setPattern(macOrSsidMatcher.group(1));
        entry.setIndex(0);
      } else if (ipMatcher.matches()) {
        // Only selectors with a slash are checked by constructing IpUtils; a plain address is
        // accepted on the pattern alone.
        if (selector.contains("/")) {
          try {
            new IpUtils(selector);
          } catch (Exception ex) {
            logError("Invalid CIDR notation", ex);
            continue;
          }
        }
        entry.setPattern(selector);
        entry.setIndex(1);
      } else {
        entry.setPattern(selector);
        entry.setIndex(2);
      }
      // Skipping here after the selector was set has no effect on the result, because the
      // half-filled entry is never added.
      String username = parts[1].trim();
      if (username.length() == 0) {
        continue;
      }
      entry.setUsername(username);
      String password = parts[2].trim();
      if (password.length() == 0) {
        continue;
      }
      entry.setPassword(password);
      if (parts.length > 3) {
        String portText = parts[3].trim();
        // A port that is not all digits, such as 22a, is ignored, and this method leaves the
        // entry's port unset.
        if (digitsPattern.matcher(portText).find()) {
          entry.setPort(Integer.valueOf(portText));
        }
      }
      list.add(entry);
    }
    return list;
  }

  /**
   * Returns the same list the table shows, not a copy, so callers see later imports and can change
   * it.
   */
  public List<ProbeCredentials> getCredentials() {
    return credentials;
  }
}
