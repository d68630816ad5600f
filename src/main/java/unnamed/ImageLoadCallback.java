package unnamed;

/** Told whether an image load succeeded (FileLockerUtils.loadImageWithListener). */
public interface ImageLoadCallback {
    void onLoadResult(boolean success);
}
