package app.filters;

/**
 * One segment of a segmented choice control (such as the gallery's months / days / all photos
 * switch): its position in the control and its caption.
 */
public final class FilterItem {
    public final Data data;

    public FilterItem(int position, String caption) {
        this.data = new Data(position, caption);
    }

    public static final class Data {
        public final int position;
        public final String caption;

        public Data(int position, String caption) {
            this.position = position;
            this.caption = caption;
        }
    }
}
