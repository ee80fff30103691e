package io.zentevan.pixslider.touch;

/**
 * The list operations a drag or swipe on the grid performs.
 */
public interface ItemTouchAdapter {

    void removeItem(int position);

    void onItemMoved(int fromPosition, int toPosition);

    void moveItem(int fromPosition, int toPosition);
}
