package com.alsarel.pixit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Feeds the database and storage stand-ins, and runs the main looper for the tests. */
final class TestData {

    /** Replaces the whole database tree with this JSON; single quotes stand for double ones. */
    static void database(String json) {
        c.e.b.h.i.c().b().a(new Gson().fromJson(json.replace('\'', '"'), Map.class));
    }

    /** Points storage at dir and writes a solid-colour <image>.jpg and <image>_low.jpg for each image. */
    static void storage(File dir, int rgb, String... images) throws IOException {
        System.setProperty("stub.storage", dir.getAbsolutePath());
        for (String image : images) {
            write(new File(dir, image + ".jpg"), rgb, 60, 100);
            write(new File(dir, image + "_low.jpg"), rgb, 6, 10);
        }
    }

    private static void write(File file, int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }

    /** Idles the main looper until done holds: database, Glide and AsyncTask results arrive there. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
