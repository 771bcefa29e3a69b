package com.alvavia.ac.ui.panels;

import org.passay.AbstractDictionaryRule;
import org.passay.PasswordData;
import org.passay.RuleResult;
import org.passay.RuleResultDetail;

/**
 * Encapsulates how a password can't be equal to the user name.
 */
class UserNameRule extends AbstractDictionaryRule {

	/** Error code indicating a password must be different than user name. */
    static final String ERROR_CODE = "SAME_AS_USER_NAME";
	
	/** The user name against which to compare a password against. */
	private String userName;
	
	/** 
	 * Default constructor.
	 * 
	 * @param userName The {@code String} containing the user name to compare passwords to.
	 */
	UserNameRule(final String userName) {
		// The user name is stored as given; a null name matches no password, because equals is
		// called on the password.
		super();
		this.userName = userName;
	}

	/**
	 * For correctness this should behave as a dictionary rule which searches for instances of words within the given
	 * text and returns the first instance if any or null if no matches are found. In the case of UserNameRule, which 
	 * behaves more like an EqualsRule, this method has the following behavior: returns the given word if it equals
	 * the user name or null if it's different.
	 */
	@Override
	protected String doWordSearch(String word) {
		String result = null;
		
		// The comparison is exact and case sensitive. A password that only contains the user name,
		// or differs in case, is not rejected.
		if (word.equals(this.userName)) {
			result = word;
		}
		
		return result;
	}

	/** There is no reversed form: the whole password is compared, so the code is always the same. */
    @Override
    protected String getErrorCode(final boolean backwards) {
        return ERROR_CODE;
    }

	/**
	 * This implementation simply calls {@link #doWordSearch} instead of implementing something different
	 * since doWordSearch is used to compare the given word against the user name and return the match
	 * if applicable.
	 */
    @Override
    public RuleResult validate(final PasswordData passwordData) {    	
    	// The result starts out valid and is only marked invalid when the whole password equals
    	// the user name.
    	RuleResult result = new RuleResult(true);
    	String word = doWordSearch(passwordData.getPassword());
      
    	if (word != null) {
    		result.setValid(false);
    		// The matched word becomes the message parameter, which fills %1$s in the
    		// SAME_AS_USER_NAME message.
    		result.getDetails().add(new RuleResultDetail(ERROR_CODE, createRuleResultDetailParameters(word)));
      }
      
      return result;
    }    
}
