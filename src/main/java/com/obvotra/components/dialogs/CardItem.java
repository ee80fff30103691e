/*
 * Holds a card's label text for CardDialog; onSelected runs when the card is tapped and does
 * nothing unless overridden.
 */
package com.obvotra.components.dialogs;

public class CardItem {

	private String text;

	public CardItem(String text) {
        this.text = text;
    }

    public void onSelected() {}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
