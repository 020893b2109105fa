package com.solvivo.txdai.safety;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvivo.txdai.util.IdCardValidator;

import org.junit.Test;

/**
 * The rule that the real-name screen applies to ID numbers before it asks the service: form,
 * province, birth date and check character.
 */
public class IdentificationTest {

	@Test
	public void idNumberNeedsItsCheckCharacterAndARealBirthDate() {
		// The check X passes in either case, and the 15-digit form has no check character and
		// passes too.
		assertTrue(new IdCardValidator("11010519491231002X").isValid());
		assertTrue(new IdCardValidator("11010519491231002x").isValid());
		assertTrue(new IdCardValidator("110105491231002").isValid());
		// Each failure breaks one rule: a wrong check character, a 30 February, province 99, a
		// 16-character length.
		assertFalse(new IdCardValidator("110105194912310021").isValid());
		assertFalse(new IdCardValidator("110105194902301234").isValid());
		assertFalse(new IdCardValidator("99010519491231002X").isValid());
		assertFalse(new IdCardValidator("1101051949123100").isValid());
	}
}
