/*
 * Binds hot search words to rounded title views in a RecyclerView. Each new holder gets a random
 * color pair from colorPairs, split into a pressed/selected background and a default background.
 * Each bind plays a scale-in animation that runs longer further down the list. A click listener is
 * attached only when clickListener is set.
 */
package app.search.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.ActionClickListener;

import loader.DefaultLoaderHolder;

import java.util.ArrayList;
import java.util.Random;

public final class HotWordAdapter extends RecyclerView.Adapter {

	public SearchActivity activity;
	public ArrayList items;
	public DefaultLoaderHolder clickListener;
	public ObjectAnimator scaleXAnimator;
	public ObjectAnimator scaleYAnimator;
	public Random random;
	public float[] radii;
	/**
	 * Needs at least 10 rows, each holding two strings Color.parseColor accepts: index 0 is the
	 * normal color and index 1 the pressed or selected color.
	 */
	public String[][] colorPairs;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((TitleViewHolder) holder).title.setText(((HotWordInfo) items.get(position)).title);
		// Keyframes 0, 1, 1 grow the title to full size and then hold it; both animator fields are
		// overwritten on every bind.
		scaleXAnimator = ObjectAnimator.ofFloat(((TitleViewHolder) holder).title, "scaleX", new float[]{0f, 1f, 1f});
		scaleYAnimator = ObjectAnimator.ofFloat(((TitleViewHolder) holder).title, "scaleY", new float[]{0f, 1f, 1f});
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(scaleXAnimator).with(scaleYAnimator);
		// Staggered by position: position 0 runs 350 ms, and position 3 runs 350 + 3 × 80 = 590
		// ms.
		animatorSet.setDuration(350 + 80 * position);
		animatorSet.start();

		if (clickListener != null)
			((TitleViewHolder) holder).itemView.setOnClickListener(new ActionClickListener(1, this, holder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TitleViewHolder vh = new TitleViewHolder(LayoutInflater.from(activity).inflate(R.layout.hot_word_item, parent, false));
		vh.title = vh.itemView.findViewById(R.id.title);

		// Picked once per created holder, so a recycled holder keeps the same colors across binds.
		int ranNum = random.nextInt(10);
		RoundRectShape outerR = new RoundRectShape(radii, null, null);
		ShapeDrawable selectDrawable = new ShapeDrawable(outerR);
		selectDrawable.getPaint().setColor(Color.parseColor(colorPairs[ranNum][1]));
		selectDrawable.getPaint().setAntiAlias(true);
		ShapeDrawable mDrawable = new ShapeDrawable(outerR);
		mDrawable.getPaint().setColor(Color.parseColor(colorPairs[ranNum][0]));
		mDrawable.getPaint().setAntiAlias(true);
		StateListDrawable stateListDrawable = new StateListDrawable();
		int[] arrayOfInt1 = {android.R.attr.state_pressed, android.R.attr.state_window_focused};
		stateListDrawable.addState(arrayOfInt1, selectDrawable);
		int[] arrayOfInt2 = {android.R.attr.state_selected, android.R.attr.state_window_focused};
		stateListDrawable.addState(arrayOfInt2, selectDrawable);
		int[] arrayOfInt3 = {};
		// The empty state set matches every state, so it goes last; StateListDrawable uses the
		// first matching entry, and placed earlier it would hide the pressed and selected looks.
		stateListDrawable.addState(arrayOfInt3, mDrawable);
		vh.title.setBackgroundDrawable(stateListDrawable);

		return vh;
	}
}
