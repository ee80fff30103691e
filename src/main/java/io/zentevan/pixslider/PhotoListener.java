package io.zentevan.pixslider;

public interface PhotoListener {

    void onPhotoRemoved(int position);

    void onPhotoAdded(int position);

    String getPhotoPath(int position);
}
