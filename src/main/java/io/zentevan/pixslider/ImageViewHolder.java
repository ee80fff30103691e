/*
 * View holder for one image card that looks up the frame, the picture, the still-frame image and
 * the delete button once, when the row is created. As an ItemSelectionListener it shows selection
 * by painting the row background light gray, and clears that again with a transparent background.
 */
package io.zentevan.pixslider;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.zentevan.pixslider.touch.ItemSelectionListener;

public class ImageViewHolder extends RecyclerView.ViewHolder
        implements ItemSelectionListener {
    public final FrameLayout layout;
    public final ImageView image;
    public final ImageView stillImage;
    public final Button deleteButton;

    /**
     * The casts rely on the inflated layout containing these ids with these view types.
     */
    public ImageViewHolder(View v) {
        super(v);
        layout = (FrameLayout) v.findViewById(R.id.image_adapter_layout);
        image = (ImageView) v.findViewById(R.id.image_adapter_image);
        stillImage = (ImageView) v.findViewById(R.id.image_adapter_still);
        deleteButton = (Button) v.findViewById(R.id.image_adapter_delete_btn);
        // The delete label is set in code, so every card shows "X" whatever the layout says.
        deleteButton.setText("X");
    }

    @Override
    public void highlight() {
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void unhighlight() {
        // Fully transparent, which clears the highlight.
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }
}
