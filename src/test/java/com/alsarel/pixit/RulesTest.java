/*
 * Checks two rules in app.config: where ColorUtils.isColorDark draws the light/dark line and how
 * it treats eight-digit and malformed colours, and the range AppRequestBuilder.setSizeMultiplier
 * accepts. The builder comes from Glide, so Glide is torn down after each test.
 */
package com.alsarel.pixit;

import static org.junit.Assert.*;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppRequestBuilder;
import app.config.ColorUtils;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void colorDarkness() {
        // luminance: #8C8C8C = 140 (light), #8B8B8B = 139 (dark)
        assertFalse(ColorUtils.isColorDark("#8C8C8C"));
        assertTrue(ColorUtils.isColorDark("#8B8B8B"));
        // Pure green counts as light and pure blue as dark, so the channels are not weighted
        // equally.
        assertFalse(ColorUtils.isColorDark("#00FF00"));
        assertTrue(ColorUtils.isColorDark("#0000FF"));
        assertFalse(ColorUtils.isColorDark("#FFFFFF00"));
        assertTrue(ColorUtils.isColorDark("#000000FF"));
        // Null, the three-digit short form and non-hex digits all come out dark.
        for (String bad : new String[]{null, "#FFF", "#GGGGGG"}) {
            assertTrue(bad, ColorUtils.isColorDark(bad));
        }
    }

    @Test
    public void sizeMultiplierBounds() {
        AppRequestBuilder<?> r = com.alsarel.pixit.utility.AppUtils.glide(RuntimeEnvironment.getApplication()).asDrawable();
        // Both ends, 0 and 1, are accepted and return the same builder for chaining; values
        // outside them throw IllegalArgumentException.
        assertSame(r, r.setSizeMultiplier(0f));
        assertSame(r, r.setSizeMultiplier(1f));
        for (float bad : new float[]{-0.1f, 1.5f}) {
            try {
                r.setSizeMultiplier(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
