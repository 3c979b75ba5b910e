/*
 * Checks two ciphers the lesson data relies on. DESUtils must round-trip text under keys of
 * several lengths and must reject a different key. LoadingActivity.desString must pair-swap
 * characters inside full twenty-character blocks and undo itself when applied twice.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.dalranix.core.utils.DESUtils;

import org.junit.Test;

public class LessonCipherTest {

	@Test
	public void desRoundTripsAndRefusesAWrongKey() throws Exception {
		String text = "00:02.10|Look at the sky, Anna.|看天上，安娜。";
		for (String key : new String[] { "", "8charkey", "a key of 21 characters" }) {
			String cipher = DESUtils.encryptDES(text, key);
			assertNotEquals(text, cipher);
			assertEquals(text, DESUtils.decryptDES(cipher, key));
		}
		try {
			DESUtils.decryptDES(DESUtils.encryptDES(text, "8charkey"), "otherkey");
			// fail throws an AssertionError, which is an Error and not an Exception, so the catch
			// below does not swallow it; only an exception from decryptDES lets the test pass.
			fail("a wrong key must not decrypt");
		} catch (Exception expected) {
		}
	}

	@Test
	public void desStringSwapsPairsInTwentyCharBlocksAndIsItsOwnInverse() {
		assertEquals("twenty chars or less", LoadingActivity.desString("twenty chars or less"));
		String text = "abcdefghij0123456789KLMNOPQRSTU";
		String swapped = LoadingActivity.desString(text);
		assertEquals("badcfehgji0123456789KLMNOPQRSTU", swapped);
		assertEquals(text, LoadingActivity.desString(swapped));
	}
}
