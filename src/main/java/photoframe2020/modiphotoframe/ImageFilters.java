package photoframe2020.modiphotoframe;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects. Each one sets a colour filter on the view, replacing any filter
 * it had; applyOriginal clears it. The same call serves the photo and the effect buttons.
 */
public class ImageFilters {

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    // Stretches (above 1) or flattens (below 1) each channel around its middle, 128.
    private static ColorMatrix contrast(float contrast) {
        float offset = (1 - contrast) * 128;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix sepia() {
        return new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    // Each output channel takes the input channel named: red from red, green or blue, and so on.
    private static ColorMatrix channels(int redFrom, int greenFrom, int blueFrom) {
        float[] m = new float[20];
        m[redFrom] = 1;
        m[5 + greenFrom] = 1;
        m[10 + blueFrom] = 1;
        m[18] = 1;
        return new ColorMatrix(m);
    }

    private static ColorMatrix offset(float amount) {
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, amount,
                0, 1, 0, 0, amount,
                0, 0, 1, 0, amount,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix then(ColorMatrix first, ColorMatrix second) {
        first.postConcat(second);
        return first;
    }

    // Greyscale
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, saturation(0));
    }

    // Sepia
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, sepia());
    }

    // Negative
    public static void applyEffect3(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    // Vivid
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, saturation(2));
    }

    // Faded
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, saturation(0.4f));
    }

    // High contrast
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, contrast(1.5f));
    }

    // Low contrast
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, contrast(0.6f));
    }

    // Red tint
    public static void applyEffect8(ImageView imageView) {
        apply(imageView, scale(1.3f, 0.85f, 0.85f));
    }

    // Green tint
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, scale(0.85f, 1.3f, 0.85f));
    }

    // Blue tint
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, scale(0.85f, 0.85f, 1.3f));
    }

    // Warm
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, scale(1.2f, 1.05f, 0.8f));
    }

    // Cool
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, scale(0.8f, 1f, 1.2f));
    }

    // Channels turned: red from blue, green from red, blue from green
    public static void applyEffect13(ImageView imageView) {
        apply(imageView, channels(2, 0, 1));
    }

    // Channels turned the other way: red from green, green from blue, blue from red
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, channels(1, 2, 0));
    }

    // Red and blue swapped
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, channels(2, 1, 0));
    }

    // Hard black and white
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, then(saturation(0), contrast(2f)));
    }

    // Vintage: faded sepia
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, then(sepia(), contrast(0.7f)));
    }

    // Brighter
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, offset(50));
    }

    // Darker
    public static void applyEffect19(ImageView imageView) {
        apply(imageView, scale(0.6f, 0.6f, 0.6f));
    }

    // Night vision
    public static void applyEffect20(ImageView imageView) {
        apply(imageView, then(saturation(0), scale(0.3f, 1.2f, 0.3f)));
    }

    // Purple
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, scale(1.1f, 0.75f, 1.25f));
    }

    // Punchy: vivid and contrasty
    public static void applyEffect22(ImageView imageView) {
        apply(imageView, then(saturation(1.5f), contrast(1.3f)));
    }

    public static void applyOriginal(ImageView imageView) {
        imageView.clearColorFilter();
    }
}
