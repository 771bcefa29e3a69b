package com.alvavia.ac.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BuildVersionTest {

	@Test
	void releasesOrderAfterTheirPrereleases() {
		BuildVersion beta = new BuildVersion("2.1.0-beta3");
		assertEquals("beta", beta.getStatus());
		assertEquals(3, beta.getStatusIdentifier());
		assertTrue(beta.compareTo("v2.1.0") < 0);
		assertTrue(beta.compareTo("2.1.0-beta2") > 0);
		assertTrue(new BuildVersion("v2.1.0").isFinal());
		assertTrue(new BuildVersion("unknown").isDevelopmentVersion());
		assertFalse(beta.isDevelopmentVersion());
	}
}
