package com.alvavia.ac.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FirmwareVersionTest {

	@Test
	void partsAreReadFromTheVersionText() {
		FirmwareVersion v = FirmwareVersion.parse2("XW.ar934x.v6.1.7-cs.32555.180523.1754");
		assertEquals("XW", v.getPlatformPrefix());
		assertEquals(6, v.getMajorVersion());
		assertEquals(1, v.getMinorVersion());
		assertEquals(7, v.getPatchVersion());
		assertEquals("cs", v.getSpecialPrefix());
		assertEquals(32555, v.getBuildNumber());
		assertEquals(180523, v.getBuildDate());
		assertEquals("v6.1.7-cs", v.getShortVersionString());
		assertTrue(v.isCsBuild() && v.isFinal() && !v.isSpecialBuild());
	}

	@Test
	void versionsOrderNumericallyAndReleaseAbovePrerelease() {
		FirmwareVersion v617 = FirmwareVersion.parse2("XW.v6.1.7.32555.180523.1754");
		assertTrue(FirmwareVersion.parse2("XW.v6.1.10.1.1.1").isNewerThan(v617));
		assertTrue(v617.isNewerThan(FirmwareVersion.parse2("XW.v6.1.7-beta2.32000.180101.1000")));
		assertTrue(v617.isAtLeast(6, 1, 7));
		assertTrue(v617.isOlderThan(6, 2, 0));
		assertEquals(v617, FirmwareVersion.parse2("XM.v6.1.7.32555.180523.1754"));
	}

	@Test
	void placeholderAndUnreadableVersionsAreUnknown() {
		assertTrue(FirmwareVersion.parse2("UN.v6.0.6-unknown.0.000000.0000").isUnknown());
		assertTrue(FirmwareVersion.parse2("garbage").isUnknown());
		assertTrue(FirmwareVersion.parse2(null).isUnknown());
		assertFalse(FirmwareVersion.of(5, 6, 0).isUnknown());
		assertFalse(FirmwareVersion.parse2("WA.v8.5.0-rc1.1.1.1").isFinal());
	}
}
