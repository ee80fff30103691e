package io.zentevan.pixslider.touch;

/**
 * A row that marks itself while it is dragged or swiped.
 */
public interface ItemSelectionListener {

    void highlight();

    void unhighlight();
}
