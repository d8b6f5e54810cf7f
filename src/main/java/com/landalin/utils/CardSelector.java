/*
 * Cards are added in order with Add, and setLimits must be called before moving, since both limits
 * otherwise stay 0. MoveLimitX then shifts every card by the same clamped amount, Draw paints them
 * in order, and Click hit-tests them.
 */
package com.landalin.utils;

import android.graphics.Canvas;

import com.landalin.objects.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of cards that moves as one. The midpoint between the first and last card
 * centres is kept between the two limits, so with limits of screen centre -/+ half the row, the
 * first card never passes right of the centre and the last never left of it.
 */
public class CardSelector {
	public float zero_cx;
	public float maxOffset;
	public boolean isLimit;
	float leftLimit, rightLimit;
	List<Card> cards = new ArrayList<Card>();

	/**
	 * The row's place comes from the cards themselves; the screen centre and size are not kept.
	 */
	public CardSelector(float cx, float cy, int w, int h) {
	}

	public void Add(Card card) {
		cards.add(card);
	}

	public Card Get(int i) {
		return cards.get(i);
	}

	public void setLimits(float left, float right) {
		leftLimit = left;
		rightLimit = right;
	}

	/**
	 * Moves every card by dx, or only as far as the nearer limit, where it stops and sets isLimit.
	 */
	public void MoveLimitX(float dx) {
		if (dx == 0 || cards.isEmpty())
			return;
		// Only the first and last cards added set the midpoint.
		float mid = (cards.get(0).center_x + cards.get(cards.size() - 1).center_x) / 2;
		// Example: end centres of 100 and 900 give a mid of 500. With leftLimit 200, a dx of -400
		// would reach 100, so dx becomes -300 and the row stops with its mid at 200.
		if (mid + dx < leftLimit) {
			dx = leftLimit - mid;
			// isLimit is only ever set to true within this class.
			isLimit = true;
		} else if (mid + dx > rightLimit) {
			dx = rightLimit - mid;
			isLimit = true;
		}
		for (Card c : cards)
			c.Move(dx, 0);
	}

	public void Draw(Canvas canvas) {
		for (Card c : cards)
			c.Draw(canvas);
	}

	/**
	 * Returns the id of the card under the point, or -1.
	 */
	public int Click(float x, float y) {
		// Cards are asked in the order they were added, so where two overlap the earlier one wins.
		for (Card c : cards) {
			int id = c.Click(x, y);
			if (id >= 0)
				return id;
		}
		return -1;
	}
}
