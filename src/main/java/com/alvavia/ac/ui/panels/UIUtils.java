package com.alvavia.ac.ui.panels;

import com.alvavia.ac.model.nodes.ServerSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.passay.AllowedCharacterRule;
import org.passay.CharacterRule;
import org.passay.EnglishCharacterData;
import org.passay.IllegalRegexRule;
import org.passay.LengthRule;
import org.passay.MessageResolver;
import org.passay.PasswordData;
import org.passay.PasswordValidator;
import org.passay.PropertiesMessageResolver;
import org.passay.Rule;
import org.passay.RuleResult;
import org.passay.RuleResultDetail;
import org.passay.WhitespaceRule;

import unnamed.App;
import unnamed.PopupFrame;
import unnamed.Margins;
import unnamed.Messages;
import unnamed.Severity;
import unnamed.FillLayout;
import unnamed.ToastMessage;
import unnamed.TreeList;

/**
 * Static helpers shared by panels: table borders, toasts, default web port checks and Passay
 * password validation.
 */
public class UIUtils {
		
	/** The default minimum length password must have */
    public static final int PASSWORD_DEFAULT_MIN_LENGTH = 8;
    /** The default minimum length passphrase must have */
    public static final int PASSPHRASE_DEFAULT_MIN_LENGTH = 20;
    /** The default maximum length for password and passphrase */
    public static final int PASSWORD_DEFAULT_MAX_LENGTH = 64;
    /** The default maximum length for password and passphrase */
    public static final int PASSPHRASE_DEFAULT_MAX_LENGTH = 64;
	
    /** 
     * Shows toast alerting user that services for specific app are disabled 
     * 
     * @param appNameKey - key to application name in localization data
     */
    public static void showDisabledServiceWarning(String appNameKey) {       
       // The argument is passed to Messages.format as a key, so the toast shows the localized text
       // rather than the key itself.
       String text = Messages.format(appNameKey);
       ToastMessage toast = new ToastMessage(text);
       toast.setSeverity(Severity.WARNING);
       App.getMainController().getToastManager().show(toast);
    }
	
	/**
	 * Sets texture for table border edges
	 * 
	 * @param table to add border texture
	 */
	public static PopupFrame decorateList(TreeList table){
		// The border image is stretched as a nine-patch; the margins passed below decide which
		// edges are drawn.
		PopupFrame borderTex = new PopupFrame("artwork/light_gray_table_border_9.png");
		// Margins of 1 on all four sides give a one pixel border around the table.
		borderTex.replaceTexture(new Margins(1, 1, 1, 1));
		borderTex.setLayout(new FillLayout());
		// The border is drawn before the table so that the table content paints over its interior.
		borderTex.setDrawFirst(true);
		borderTex.addChild(table);
		return borderTex;
	}
	
	/** Only add top and bottom border. This is suitable if the table is rendered with a scrollbar on the right. */
	public static PopupFrame addTopBottomBorder(TreeList table){
		// add top and bottom border
		PopupFrame vertBorderTex = new PopupFrame("artwork/light_gray_table_top_and_bottom_border_9.png");
		// Left and right margins are zero so no vertical edge competes with a scrollbar on the
		// right.
		vertBorderTex.replaceTexture(new Margins(1, 0, 1, 0));
		vertBorderTex.setLayout(new FillLayout());
		vertBorderTex.setDrawFirst(true);
		vertBorderTex.addChild(table);
		return vertBorderTex;
	}
	
	/**
	 * Draws only a one pixel right edge; the other three margins are zero.
	 */
	public static PopupFrame addRightBorder(TreeList table){
		PopupFrame vertBorderTex = new PopupFrame("artwork/light_gray_table_right_border_9.png");
		vertBorderTex.replaceTexture(new Margins(0, 0, 0, 1));
		vertBorderTex.setLayout(new FillLayout());
		vertBorderTex.setDrawFirst(true);
		vertBorderTex.addChild(table);
		return vertBorderTex;
	}	
	
    /**
     * Check whether a "default" web server port is configured. This is either, the tool's default or the device's default.
     * 
     * @param port The port as a string. This is what a user configured.
     * @param isHTTPS true if the port is used as the HTTPS port. Otherwise, it's supposed to be HTTP.
     * @param ss The server settings containing the default devices' port assignment. 
     * @return true if the given port is a default port
     */
    public static boolean isDefaultWebPortUsed(String port, boolean isHTTPS, ServerSettings ss) {
    	// Ports are compared as strings, so a value such as "0443" or " 443" does not count as a
    	// default port.
    	final String defaultHttpsPort = Integer.toString(443);
    	final String defaultHttpPort = Integer.toString(80);
    	// The device defaults come from the server settings, so a port can match either the tool's
    	// default or the device's default.
    	final String defaultDevicesHttpPort = Integer.toString(ss.getDefaultDevicesHttpPort());
    	final String defaultDevicesHttpsPort = Integer.toString(ss.getDefaultDevicesHttpsPort());
    	
    	boolean res = false;
    	
    	// check whether the given port of the corresponding type (i.e. specified through isHTTPS) is one of the default ports
    	// default is either the tool's or the device's default. Both have to be checked
    	if (isHTTPS) {
    		// An HTTPS request only checks the HTTPS defaults, so entering 80 here returns false.
    		res = port.equals(defaultHttpsPort) || port.equals(defaultDevicesHttpsPort);
    	} else {
    		res = port.equals(defaultHttpPort) || port.equals(defaultDevicesHttpPort);
    	}
    	
    	return res;
    }
	
	/**
     * Returns the password message resolver, which contains error descriptions to use for invalid passwords
     * 
     * @return MessageResolver from Passay library
     */
    public static MessageResolver getPasswordMessageResolver() {
    	// Keys must match the error codes the Passay rules report; a key without an entry leaves
    	// that rule's message unresolved. SAME_AS_USER_NAME is the code UserNameRule reports.
    	Properties props = new Properties();
        props.put("HISTORY_VIOLATION", "Password matches one of %1$s previous passwords.");
        props.put("ILLEGAL_WORD", "Password contains the dictionary word '%1$s'.");
        props.put("ILLEGAL_WORD_REVERSED", "Password contains the reversed dictionary word '%1$s'.");
        props.put("ILLEGAL_MATCH", "Password contains characters repeating more than 2 times.");
        props.put("ALLOWED_MATCH", "Password must match pattern '%1$s'.");
        props.put("ILLEGAL_CHAR", "Password contains the illegal character(s).");
        props.put("ALLOWED_CHAR", "Password contains the illegal character(s).");
        props.put("ILLEGAL_SEQUENCE", "Password contains the illegal sequence '%1$s'.");
        props.put("ILLEGAL_USERNAME", "Password contains the user id '%1$s'.");
        props.put("ILLEGAL_USERNAME_REVERSED", "Password contains the user id '%1$s' in reverse.");
        props.put("ILLEGAL_WHITESPACE", "Password cannot contain whitespace characters.");
        props.put("INSUFFICIENT_UPPERCASE", "Password must contain at least %1$s uppercase character(s).");
        props.put("INSUFFICIENT_LOWERCASE", "Password must contain at least %1$s lowercase character(s).");
        props.put("INSUFFICIENT_ALPHABETICAL", "Password must contain at least %1$s alphabetical characters.");
        props.put("INSUFFICIENT_DIGIT", "Password must contain at least %1$s digit characters.");
        props.put("INSUFFICIENT_SPECIAL", "Password must contain at least %1$s special characters.");
        // Placeholders follow the order of the parameters the rule supplies, which is why %3$s
        // appears before %2$s in the text.
        props.put("INSUFFICIENT_CHARACTERISTICS", "Password matches %1$s of %3$s character rules, but %2$s are required.");
        props.put("SOURCE_VIOLATION", "Password cannot be the same as your %1$s password.");
        // TOO_LONG uses the second parameter, the maximum length, while TOO_SHORT uses the first.
        props.put("TOO_LONG", "Password must be no more than %2$s characters long.");
        props.put("TOO_SHORT", "Password must be at least %1$s characters long.");
        props.put("SAME_AS_USER_NAME", "Password can't be same as user name '%1$s'.");
        MessageResolver resolver = new PropertiesMessageResolver(props);
        
    	return resolver;
    }
    
    /**
     * Creates and returns a password validator using the rules provided by the Passay library to 
     * strengthen passwords
     * 
     * @param minLength - Minimum characters requirement for password
     * @param maxLength - Maximum characters requirement for password
     * @return PasswordValidator from Passay library
     */
    public static PasswordValidator getPasswordValidator(String userName, int minLength, int maxLength) {
    	// Every rule must pass for the validator to accept the password.
    	List<Rule> rules = new ArrayList<Rule>();
    	
    	// Rule 1: Password length should be in between minLength and maxLength characters.
    	rules.add(new LengthRule(minLength, maxLength));
    	
    	// Rule 2: at least one upper case letter
        rules.add(new CharacterRule(EnglishCharacterData.UpperCase, 1));
        
        // Rule 3: at least one lower case letter
        rules.add(new CharacterRule(EnglishCharacterData.LowerCase, 1));
        
        // Rule 4: at least one numerical
        rules.add(new CharacterRule(EnglishCharacterData.Digit, 1));

        // Rule 5: at least one special character
        rules.add(new CharacterRule(EnglishCharacterData.Special, 1));
        
      	// Rule 6: Define allowed characters white list (all printable ASCII chars)
        rules.add(new AllowedCharacterRule(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~".toCharArray()));
        
        // Rule 7: Password and user name must not be same.
        rules.add(new UserNameRule(userName));
        
        // Rule 8: Do not allow whitespace characters in password.
        rules.add(new WhitespaceRule());
    	
        // Create the password validator and return it
    	return new PasswordValidator(getPasswordMessageResolver(), rules);
    }
    
    /**
     * Creates and returns a passphrase validator using the rules provided by the Passay library to 
     * strengthen passwords
     * 
     * @param minLength - Minimum characters requirement for passphrase
     * @param maxLength - Maximum characters requirement for password
     * @return PasswordValidator from Passay library
     */
    public static PasswordValidator getPassphraseValidator(String userName, int minLength, int maxLength) {
    	// The passphrase rules leave out the character class requirements and the whitespace ban,
    	// so longer phrases of plain words can pass.
    	List<Rule> rules = new ArrayList<Rule>();
    	
    	// Rule 1: Passphrase length should be in between minLength and maxLength characters.
    	rules.add(new LengthRule(minLength, maxLength));

        // Rule 2: No character may repeat three or more times in a row.
        rules.add(new IllegalRegexRule("^.*(.)\\1\\1.*$"));
        
      	// Rule 3: Define allowed characters white list (all printable ASCII chars)
        rules.add(new AllowedCharacterRule(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~".toCharArray()));
        
        // Rule 4: Password and user name must not be same. (Whitespace allowed in the passphrase)
        rules.add(new UserNameRule(userName));
    	
        // Create the password validator and return it
    	return new PasswordValidator(getPasswordMessageResolver(), rules);
    }
    
    /**
     * Checks the password against password rules and returns results of validation
     * 
     * The given password is accepted if it is valid either as a password or as a passphrase.
     * 
     * @param password - String to validate
     * @return RuleResult from the Passay library containing password rule results
     */
    public static RuleResult getPasswordValidationResults(String userName, String password) {
    	// The same input is validated twice, once with the password rules (8 to 64 characters) and
    	// once with the passphrase rules (20 to 64 characters).
    	RuleResult ruleResult = getPasswordValidator(userName, PASSWORD_DEFAULT_MIN_LENGTH, PASSWORD_DEFAULT_MAX_LENGTH).validate(new PasswordData(password));
    	RuleResult ruleResultPassphrase = getPassphraseValidator(userName, PASSPHRASE_DEFAULT_MIN_LENGTH, PASSWORD_DEFAULT_MAX_LENGTH).validate(new PasswordData(password));
    	
    	RuleResult result = new RuleResult();
    	// The input is accepted if either rule set passes. For example, a 25 character lowercase
    	// phrase fails the password rules but passes as a passphrase.
    	result.setValid(ruleResult.isValid() || ruleResultPassphrase.isValid());
    	List<RuleResultDetail> details = result.getDetails();
    	// Details from both rule sets are kept even when the result is valid, so callers showing
    	// messages should check isValid first.
    	details.addAll(ruleResult.getDetails());
    	details.addAll(ruleResultPassphrase.getDetails());
    	
    	return result;
    }
    
    /**
     * Checks the password against password rules and returns whether password is valid
     * 
     * @param password - String to validate
     * @return {@code true} if the {@code password} is valid
     */
    public static boolean isPasswordValid(String userName, String password) {
    	// Returns the combined verdict, so true means the input passed as a password, as a
    	// passphrase, or as both.
    	return getPasswordValidationResults(userName, password).isValid();
    }
}
