package com.garrilio.logta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garrilio.logta.activity.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the host's part and no more. Starts the backend stand-in, launches the
 * manifest's launcher, follows the splash to the home screen, prints the texts it shows and writes
 * target/home.png. Kept out of the normal test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver.startBackend();
        HomeScreen home = AppDriver.launchToHome();
        View screen = home.getWindow().getDecorView();
        AppDriver.waitFor("the home screen's city", () -> AppDriver.texts(screen).contains("الرياض"));
        long imagesLoaded = System.nanoTime() + 3_000_000_000L; // Glide fetches the pictures
        AppDriver.waitFor("the pictures", () -> System.nanoTime() > imagesLoaded);
        for (String text : AppDriver.texts(screen)) System.out.println("[home] " + text);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("buildDir", "target") + "/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
