/*
 * Validates the IP range argument of a discovery request before it is used. An absent or empty
 * range passes. Otherwise the text is parsed, and a parse failure becomes an error detail on
 * ip_range.
 */
package com.alvavia.lib.rest.v1.tasks;

import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.tasks.model.arguments.DiscoveryArgumentsData;

import unnamed.AirControlServer;
import unnamed.IpUtils;
import unnamed.LocalizedMessage;

public class IPRangeValidator extends RequestValidator<DiscoveryArgumentsData> {

	public IPRangeValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
		super(jsonSerializer, ac2Server);
	}

	@Override
	protected void validateData(DiscoveryArgumentsData request, ValidationError error) {
		String ipRange = request.ip_range;
		if (ipRange != null && !ipRange.isEmpty()) {
			Object op = IpUtils.parseAddressList(ipRange);

			// A LocalizedMessage result is reported as an error with its text and code; any other
			// result passes and is not kept.
			if (op instanceof LocalizedMessage) {
				LocalizedMessage lm = (LocalizedMessage) op;
				MessageDetails details = new MessageDetails(lm.getText(), lm.getMessageCode(), "ip_range");
				error.addErrorDetails(details);
			} 
		}
	}
}
