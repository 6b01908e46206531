/*
 * Checks DateUtils parsing, formatting, naming and day arithmetic, and RsaUtils key generation
 * with encryption in both directions, under Robolectric. Parsed times are mostly checked through
 * formatted fields, so the raw millis never need to match a fixed value.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.interfaces.RSAPublicKey;

@RunWith(RobolectricTestRunner.class)
public class DateRsaTest {

    @Test
    public void parsesFormatsAndNamesDates() {
        long millis = DateUtils.stringToMillis("2024-03-07 10:30:00", DateUtils.FORMAT_DATE_TIME);
        assertEquals("2024/03/07", DateUtils.formatMillis(millis, DateUtils.FORMAT_SLASH_DATE));
        assertEquals("Thursday", DateUtils.getWeekDayName(millis));
        assertEquals("Mar", DateUtils.getMonthName(millis));
        assertEquals(2024, DateUtils.getYear(millis));
        // 36 hours apart counts as one day, so the difference is truncated to whole days, not
        // rounded or counted by calendar date.
        assertEquals(1, DateUtils.getDaysBetween(millis, millis + 36 * DateUtils.MILLIS_PER_HOUR));
        // A string that does not match the pattern gives 0, and an invalid pattern gives an empty
        // string when formatting.
        assertEquals(0, DateUtils.stringToMillis("07.03.2024", DateUtils.FORMAT_DATE));
        assertEquals("", DateUtils.formatMillis(millis, "bad pattern q"));
    }

    @Test
    public void encryptsAndDecryptsWithAGeneratedPair() throws Exception {
        Pair<String, String> pair = RsaUtils.generateKeyPair();
        // Keys are handled as strings; the public one decodes to a 2048-bit modulus.
        assertEquals(2048, ((RSAPublicKey) RsaUtils.getPublicKey(pair.second)).getModulus().bitLength());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) text.append("数据block-").append(i);
        // Longer than one 245-byte block, so several blocks are encrypted and joined.
        String secret = RsaUtils.encryptWithPublicKey(pair.second, text.toString());
        assertEquals(text.toString(), RsaUtils.decryptWithPrivateKey(pair.first, secret));
        assertEquals("sign", RsaUtils.decryptWithPublicKey(pair.second, RsaUtils.encryptWithPrivateKey(pair.first, "sign")));
        // A truncated ciphertext fails to decrypt and gives null rather than throwing.
        assertNull(RsaUtils.decryptWithPrivateKey(pair.first, secret.substring(0, 40)));
    }
}
