/*
 * Places child views on a grid of equal cells. Each child's LayoutParams holds a column and row;
 * onMeasure turns them into pixel offsets and an exact cell-sized measure, and onLayout reads
 * those offsets back. onLayout therefore relies on onMeasure having run for the current children,
 * because only onMeasure writes pixelX, pixelY, width and height. The grid is centred
 * horizontally, while rows start at the top padding.
 */
package com.welrovan.select.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class PageLayout : ViewGroup {

	@JvmField
	var columns = 0
	@JvmField
	var rows = 0
	/**
	 * The context-only constructor leaves the cell size at 0, while both XML constructors set 200
	 * by 250 pixels.
	 */
	@JvmField
	var cellWidth = 0
	@JvmField
	var cellHeight = 0

	constructor(context: Context) : super(context) {}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		cellWidth = 200
		cellHeight = 250
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
		cellWidth = 200
		cellHeight = 250
	}

	public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		// Half the width left over after padding and all columns. For example, width 1080, no
		// padding and 4 columns of 200 gives (1080 - 800) / 2 = 140, which is added to every
		// child's left edge.
		val w =
				(measuredWidth - (this.paddingRight + this.paddingLeft + cellWidth * columns)) / 2

		for (i in 0 until childCount) {
			val child = getChildAt(i)
			if (child.visibility != View.GONE) {
				val lp = child.layoutParams as LayoutParams
				val childLeft = lp.pixelX + w
				val childTop = lp.pixelY
				child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height)
			}
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		var widthSize: Int
		var heightSize: Int

		val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
		widthSize = MeasureSpec.getSize(widthMeasureSpec)

		val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
		heightSize = MeasureSpec.getSize(heightMeasureSpec)

		if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions")
		}

		// Only an AT_MOST width switches both dimensions to the grid's own size; with EXACTLY the
		// spec sizes are kept as given.
		if (widthSpecMode == MeasureSpec.AT_MOST) {
			widthSize = columns * cellWidth + (paddingRight + paddingLeft)
			heightSize = rows * cellHeight + (paddingBottom + paddingTop)
		}

		for (i in 0 until childCount) {
			val child = getChildAt(i)
			val lp = child.layoutParams as LayoutParams

			val w = cellWidth - lp.leftMargin - lp.rightMargin
			val h = cellHeight - lp.topMargin - lp.bottomMargin
			lp.width = w
			lp.height = h

			// Column 2, cellWidth 200, paddingLeft 10 and leftMargin 5 give pixelX 415; onLayout
			// then adds the centring offset.
			lp.pixelX = lp.column * cellWidth + paddingLeft + lp.leftMargin
			lp.pixelY = lp.row * cellHeight + paddingTop + lp.topMargin

			val childWSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
			val childHSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)

			child.measure(childWSpec, childHSpec)
		}
		setMeasuredDimension(widthSize, heightSize)
	}

	class LayoutParams : ViewGroup.MarginLayoutParams {
		@JvmField
		var pixelX: Int = 0
		@JvmField
		var pixelY: Int = 0
		@JvmField
		var column: Int = 0
		@JvmField
		var row: Int = 0

		constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

		constructor(column: Int, row: Int) : super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
			this.column = column
			this.row = row
		}

		override fun toString(): String {
			return "($column, $row)"
		}
	}
}
