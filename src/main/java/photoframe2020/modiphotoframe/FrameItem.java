package photoframe2020.modiphotoframe;

/**
 * One entry of a frame, effect or overlay list: the thumbnail a list cell shows, and the full
 * image that choosing the entry applies.
 */
public class FrameItem {
    private final int thumbId;
    private final int imageId;

    public FrameItem(int thumbId, int imageId) {
        this.thumbId = thumbId;
        this.imageId = imageId;
    }

    public int getThumbId() {
        return thumbId;
    }

    /** The full frame image, as FrameListActivity hands it to the editor. */
    public int getFrameId() {
        return imageId;
    }

    public int getImageResId() {
        return imageId;
    }
}
