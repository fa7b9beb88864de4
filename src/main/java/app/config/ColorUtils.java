/*
 * Classifies a hex colour string as dark by weighted RGB luminance against a cutoff of 140.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

public class ColorUtils {
    public static boolean isColorDark(String color) {
        // luminance threshold
        float threshold = 140;

        try {
            List<Integer> rgb = new ArrayList<>();

            // Characters 1 to 6 are read as two-digit hex red, green and blue, so "#RRGGBB" is
            // expected; the first character is skipped unchecked.
            rgb.add(Integer.valueOf(color.substring(1, 3), 16));
            rgb.add(Integer.valueOf(color.substring(3, 5), 16));
            rgb.add(Integer.valueOf(color.substring(5, 7), 16));

            // "#FFFFFF" gives 255, which is not dark; "#808080" gives 128, which is dark.
            double luminance =
                    0.2126 * rgb.get(0) +
                            0.7152 * rgb.get(1) +
                            0.0722 * rgb.get(2);

            // dark when the luminance is below the threshold
            return (float) luminance < threshold;

        } catch(Exception e) {
            // Null, too-short or non-hex input ends here and counts as dark.
            return true;
        }

    }
}
