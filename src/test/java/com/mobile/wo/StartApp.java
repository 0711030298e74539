package com.mobile.wo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.QueuedWork;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The app's start (README), not a test: starts the meter server stand-in, then launches
 * StartActivity under Robolectric as a tap on the launcher icon would, follows it to the screen it
 * opens, prints that screen and writes a PNG of it to target/screen.png. With -Dlogin=user:password
 * it types them into the Login form and taps Log in, as a user would. The app's data stays in
 * .device/ from one start to the next. Surefire runs this class only when it is named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final Path DEVICE = Paths.get(".device");

    @Test
    public void start() throws Exception {
        TestApp.startServer();
        TestApp.grantPermissions();
        Application app = RuntimeEnvironment.getApplication();
        Path data = app.getDataDir().toPath();
        Path external = app.getExternalFilesDir(null).toPath();
        restore("data", data);
        restore("external", external);

        Activity screen = follow(Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get());
        String login = System.getProperty("login");
        if (login != null && screen instanceof Login) {
            TestApp.typeLogin(screen, login.split(":", 2)[0], login.split(":", 2)[1]);
            // Login answers with a toast either way; on success it has started Home by then.
            TestApp.waitFor(() -> ShadowToast.shownToastCount() > 0);
            screen = follow(screen);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Picture: " + picture(screen).getAbsolutePath());
        QueuedWork.waitToFinish();
        TestApp.resetDatabase();
        save("data", data);
        save("external", external);
    }

    /** Opens the screen that the activity started, as the system would, else stays on it. */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            return from;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static File picture(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Puts back a folder of the last start; its old path points here, so stored paths hold. */
    private static void restore(String name, Path folder) throws IOException {
        Path last = DEVICE.resolve(name + ".path");
        if (!Files.exists(last)) {
            return;
        }
        copy(DEVICE.resolve(name), folder);
        Path old = Paths.get(Files.readString(last).trim());
        if (!Files.exists(old, LinkOption.NOFOLLOW_LINKS)) {
            Files.createDirectories(old.getParent());
            Files.createSymbolicLink(old, folder);
        }
    }

    private static void save(String name, Path folder) throws IOException {
        copy(folder, DEVICE.resolve(name));
        Files.writeString(DEVICE.resolve(name + ".path"), folder.toString());
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
