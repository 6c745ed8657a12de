package photoframe2020.modiphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Photos for the tests, and the editor opened as the frame list opens it. */
final class TestPhotos {
    private TestPhotos() {
    }

    static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File folder() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Modi Photo Frame");
    }

    /** Writes a solid-colour JPEG (or PNG, for exact colours) and returns it. */
    static File write(File file, int color, Bitmap.CompressFormat format) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(color, 40, 30).compress(format, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    static ImageEditActivity openEditor() {
        Intent intent = new Intent().putExtra("FrmID", R.drawable.frame01);
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
    }

    /** The next activity started with that action; the ones before it are passed over. */
    static Intent nextStarted(Activity activity, String action) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (!action.equals(next.getAction()));
        return next;
    }

    /** Answers the pending permission request as the system's dialog does. */
    static void answerPermissions(Activity activity, boolean grant) {
        Intent request = nextStarted(activity, "android.content.pm.action.REQUEST_PERMISSIONS");
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
    }

    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** Answers the gallery picker, which the editor has started, with a photo of that colour. */
    static void pickFromGallery(ImageEditActivity editor, int color) {
        File photo = write(new File(editor.getCacheDir(), "picked.png"), color, Bitmap.CompressFormat.PNG);
        Intent picker = nextStarted(editor, Intent.ACTION_CHOOSER);
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Opens the editor, grants camera and storage when it asks, and picks a red photo. */
    static ImageEditActivity openEditorWithPhoto() {
        ImageEditActivity editor = openEditor();
        answerPermissions(editor, true);
        pickFromGallery(editor, Color.RED);
        return editor;
    }
}
