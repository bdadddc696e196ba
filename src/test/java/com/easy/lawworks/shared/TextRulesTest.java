package com.easy.lawworks.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.easy.lawworks.utils.IDGenerator;
import com.easy.lawworks.utils.StrUtil;
import com.easy.lawworks.utils.pc.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The password form every screen sends (MD5 of the MD5's lowercase hex) and the text checks
 * the account screens and IDGenerator rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

	@Test
	public void passwordIsHashedTwiceInLowercaseHex() {
		// md5("abc") = 900150983cd24fb0d6963f7d28e17f72, and md5 of that text:
		assertEquals("ec0405c5aef93e771cd80e0db180b88b", Md5.DouMD5("abc"));
		// the form in which the server stand-in holds the seeded account's password
		assertEquals("02eb994127289b1831b7d02d1e2f2537", Md5.DouMD5("lawyer2026"));
	}

	@Test
	public void emailCheckAcceptsAddressesOnly() {
		assertTrue(StrUtil.isEmail("zhangsan@example.com"));
		assertTrue(StrUtil.isEmail("li.si+law@mail.example.com.cn"));
		assertFalse(StrUtil.isEmail("zhangsan"));
		assertFalse(StrUtil.isEmail("zhangsan@example"));
		assertFalse(StrUtil.isEmail("zhang san@example.com"));
		assertFalse(StrUtil.isEmail("@example.com"));
		assertFalse(StrUtil.isEmail(""));
		assertFalse(StrUtil.isEmail(null));
	}

	@Test
	public void blankTextCountsAsEmpty() {
		assertTrue(StrUtil.isEmpty(null));
		assertTrue(StrUtil.isEmpty(" "));
		assertFalse(StrUtil.isEmpty("201601"));
		// IDGenerator falls back to the current month only for an empty one
		assertTrue(IDGenerator.getTopicImgName("").startsWith("/qimg/topic/" + IDGenerator.getDateYmd() + "/"));
		assertTrue(IDGenerator.getTopicImgName("201601").startsWith("/qimg/topic/201601/"));
	}
}
