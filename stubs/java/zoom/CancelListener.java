package zoom;

/**
 * Stand-in for the zoomable image library's zoom listener (the library is not served by any
 * registry): told the image's new scale each time the user zooms or pans it, 1 being unzoomed.
 */
public interface CancelListener {
    void onZoomChanged(float scale);
}
